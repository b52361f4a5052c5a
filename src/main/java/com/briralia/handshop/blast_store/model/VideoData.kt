/*
 * Models one video entry that can be passed between Android components through a Parcel and turned
 * into JSON or read from JSON with Jackson. writeToParcel writes every field in a fixed order, and
 * CREATOR reads them back by position into the constructor, so the two must change together.
 * Identity is the id alone, in both equals and hashCode. getVideoCoverUrlCompat picks a cover
 * address based on whether the video is a local file, and Type turns the int codes in type into
 * labels.
 */
package com.briralia.handshop.blast_store.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.briralia.handshop.modle.JsonObject
import com.briralia.handshop.utils.ImageProxy
import com.briralia.handshop.utils.StringUtil

/**
 * equals and hashCode are overridden below, so the data-class versions are replaced, but copy and
 * toString still come from the data class. The constructor's parameter order is the order CREATOR
 * fills by position.
 */
data class VideoData(
        var id: Long = 0,
        var type: Int = Type.General.value, //类型：1通用 2客户 3员工 4商户 5网络明星

        var orgId: Long = 0,  //自己公司id或者门店id
        var sourceId: Long = 0,  //原数据id，如知识库的id
        var sourceType: Int = 0,   //来源类型，见 SourceType
        var topOrgId: Long = 0, //顶级总部id

        val duration: Long = 0,  //秒
        @field:JsonProperty("isAdd")
        var isAdd: Int = 1, //是否已经加入素材库
        var localFile: Boolean = false,
        var uploadStatus: Int = 0,

        var updateTime: Long? = null,//更新时间

        var videoUrl: String = "",
        var coverVideo: String = "", //封面视频url

        val city: String = "",    //城市
        val poi: String = "",     //地址
        val shopName: String = "",//商店名称

        val topics: List<String> = listOf(),              //话题
        val copyWriting: String = "",         //文案
        var coverUrl: String = "",
        val status: Int = 1,//:状态(1显示2隐藏)

        val shareUrl: String = "",
        @field:JsonProperty("isUsed")
        val isUsed: Int = 1,    //是否已被使用

        @field:JsonIgnore
        var uploadSuccess: Boolean = false
) : Parcelable, JsonObject {
    /**
     * Because the name starts with get, Jackson would treat this as a property, and the annotation
     * keeps it out of the JSON.
     */
    @JsonIgnore
    fun getVideoCoverUrlCompat(): String {
        // For local files the video path itself is returned unchanged and skips ImageProxy.
        return if (localFile) {
            videoUrl
        } else {
            if (!TextUtils.isEmpty(coverUrl)) {
                ImageProxy.makeHttpUrl(coverUrl)
            } else {
                // With no explicit cover, one is derived from the proxied video URL.
                StringUtil.getOssVideoCover(ImageProxy.makeHttpUrl(videoUrl))
            }
        }
    }

    sealed class Type(val value: Int) {
        companion object {
            /**
             * Takes a nullable code, and null or any code outside 1 to 5 gives an empty string.
             * For example, 4 gives "商户".
             */
            fun type2Des(type: Int?): String {
                return when (type) {
                    General.value -> "通用"
                    Customer.value -> "客户"
                    Staff.value -> "员工"
                    Store.value -> "商户"
                    InternetStar.value -> "网红"
                    else -> ""
                }
            }
        }

        object General : Type(1)
        object Customer : Type(2)
        object Staff : Type(3)
        object Store : Type(4)
        object InternetStar : Type(5) //网络明星
    }

    /**
     * The sourceType field is a plain Int, so values outside these two codes are kept as they are.
     */
    enum class SourceType(val sourceType: Int) {
        SOURCE_FROM_HEADQUARTER(1), //总部数据
        SOURCE_FROM_MANUAL(2),   //手动上传
    }


    /**
     * Two instances with the same id are equal even if every other field differs. Any other type
     * falls back to reference identity.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is VideoData) {
            other.id == id
        } else {
            super.equals(other)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeInt(type)
        dest.writeLong(orgId)
        dest.writeLong(sourceId)
        dest.writeInt(sourceType)
        dest.writeLong(topOrgId)

        dest.writeLong(duration)
        dest.writeInt(isAdd)
        dest.writeInt(if (localFile) 1 else 0)
        dest.writeInt(uploadStatus)

        // The nullable time is written as a flag int and then the value. Null writes only 0, while
        // 123 writes 1 and then 123.
        if (updateTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(updateTime!!)
        }

        dest.writeString(videoUrl)
        dest.writeString(coverVideo)
        dest.writeString(city)
        dest.writeString(poi)
        dest.writeString(shopName)
        // This is paired with createStringArrayList on the read side.
        dest.writeStringList(topics)
        dest.writeString(copyWriting)
        dest.writeString(coverUrl)
        dest.writeInt(status)
        dest.writeString(shareUrl)
        dest.writeInt(isUsed)
        // Booleans travel as 1 or 0 and are read back as "not zero".
        dest.writeInt(if (uploadSuccess) 1 else 0)
    }

    /** On id alone, as equals compares, so an item keeps its hash when its upload status changes. */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoData> {
            override fun createFromParcel(parcel: Parcel): VideoData {
                // The string fields are non-null types, so null is never written for them, and the
                // !! reads rely on that.
                return VideoData(
                        parcel.readLong(),
                        parcel.readInt(),

                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readInt(),
                        parcel.readLong(),

                        parcel.readLong(),
                        parcel.readInt(),
                        parcel.readInt() != 0,
                        parcel.readInt(),

                        if (parcel.readInt() == 0) null else parcel.readLong(),

                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,

                        parcel.createStringArrayList()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),

                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<VideoData?> {
                return arrayOfNulls(size)
            }

        }
    }
}
