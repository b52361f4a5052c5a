package com.briralia.handshop.module.red_envelope_inviter.model

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.briralia.handshop.modle.JsonObject
import com.briralia.handshop.utils.jackJson
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper

internal val modelJson: ObjectMapper = ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

/**
 * 红包请达人: the release form's state and the add/update request body. Fields are snapshot state, so the
 * form redraws when the VM writes them in place. The four lists travel to the server as the JSON
 * strings `*Setting` (see ReleaseRedEnvelopeInviterVM.buildAddRequest and [parseJsonToObject]).
 */
class RedEnvelopeInviterInfo() : JsonObject, Parcelable {
    var redId by mutableStateOf("")
    var title by mutableStateOf("")
    var description by mutableStateOf("")
    var categoryId by mutableStateOf("")
    var categoryWorkCount by mutableStateOf(0)
    var orderNum by mutableStateOf(0)
    var avgAmount by mutableStateOf(0L)
    var poiId by mutableStateOf("")
    var poiShopName by mutableStateOf("")
    var showWindowGoodsUrl by mutableStateOf("")
    var showWindowGoodsId by mutableStateOf("")
    var showWindowGoodsName by mutableStateOf("")
    var endTime by mutableStateOf(0L)
    @get:JsonProperty("isManualEnd") @set:JsonProperty("isManualEnd")
    var isManualEnd by mutableStateOf(1)
    var sellGoods by mutableStateOf(1)
    var sellGoodsNum by mutableStateOf(0)
    var timeLimit by mutableStateOf(24)
    var provinceCode by mutableStateOf("")
    var provinceName by mutableStateOf("")
    var districtCode by mutableStateOf("")
    var districtName by mutableStateOf("")
    @get:JsonProperty("isIpAddress") @set:JsonProperty("isIpAddress")
    var isIpAddress by mutableStateOf(1)
    var chooseAi by mutableStateOf(1)
    var chooseFilm by mutableStateOf(1)
    var type by mutableStateOf(DistributionType.TYPE_AVERAGE.type)
    var orderRequire by mutableStateOf(OrderRequireType.TYPE_NONE.type)
    /** Once [parseJsonToObject] has read the lists, the chosen settings are sent from them, edits included, as buildAddRequest sends them. */
    private var parsed = false
    var sellGoodsSetting = ""
        get() = if (parsed && orderRequire == OrderRequireType.TYPE_CARRYING_CAPACITY.type) sellGoodsSettingList.jackJson else field
    var followerNumSetting = ""
        get() = if (parsed && orderRequire == OrderRequireType.TYPE_NUM_OF_FANS.type) followerNumSettingList.jackJson else field
    var levelSetting = ""
        get() = if (parsed && type == DistributionType.TYPE_LEVEL.type) levelSettingList.jackJson else field
    var followerSetting = ""
        get() = if (parsed && type == DistributionType.TYPE_NUM_OF_FANS.type) followerSettingList.jackJson else field

    @get:JsonIgnore var levelSettingList: List<LevelSetting> by mutableStateOf(LevelSetting.all())
    @get:JsonIgnore var sellGoodsSettingList: List<LevelSetting> by mutableStateOf(LevelSetting.all())
    @get:JsonIgnore var followerNumSettingList: List<FansSetting> by mutableStateOf(listOf(FansSetting()))
    @get:JsonIgnore var followerSettingList: List<FansSetting> by mutableStateOf(listOf(FansSetting()))

    /** Orders the release asks for: the per-level or per-tier counts when the requirement sets them. */
    @get:JsonIgnore
    val orderNumByOrderRequire: Int
        get() = when (orderRequire) {
            OrderRequireType.TYPE_CARRYING_CAPACITY.type -> sellGoodsSettingList.sumOf { it.num }
            OrderRequireType.TYPE_NUM_OF_FANS.type -> followerNumSettingList.sumOf { it.num }
            else -> orderNum
        }

    fun checkFansRedEnvelope(): Boolean = followerSettingList.all { it.amount > 0 }

    /** Tiers read top to bottom: each min below its max, each min not below the max above it; only the last may be open. */
    fun checkFansRedEnvelopeSeq(): Boolean = followerSettingList.withIndex().all { (i, s) ->
        val min = s.min ?: return false
        val max = s.max
        (if (max == null) i == followerSettingList.lastIndex else max > min) &&
            (i == 0 || min >= (followerSettingList[i - 1].max ?: Long.MAX_VALUE))
    }

    /** Levels the carrying-capacity requirement admits must each have an amount. */
    fun checkLevelRedEnvelope(): Boolean {
        val minLevel = if (sellGoods == 2) sellGoodsNum else 0
        return levelSettingList.filter { it.level >= minLevel }.all { it.amount > 0 }
    }

    fun parseJsonToObject() {
        fun <T> list(json: String, clazz: Class<T>, default: List<T>): List<T> = if (json.isEmpty()) default
        else modelJson.readValue(json, modelJson.typeFactory.constructCollectionType(List::class.java, clazz))
        sellGoodsSettingList = list(sellGoodsSetting, LevelSetting::class.java, sellGoodsSettingList)
        levelSettingList = list(levelSetting, LevelSetting::class.java, levelSettingList)
        followerNumSettingList = list(followerNumSetting, FansSetting::class.java, followerNumSettingList)
        followerSettingList = list(followerSetting, FansSetting::class.java, followerSettingList)
        parsed = true
    }

    constructor(parcel: Parcel) : this() {
        modelJson.readerForUpdating(this).readValue<RedEnvelopeInviterInfo>(parcel.readString())
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(modelJson.writeValueAsString(this))

    override fun describeContents() = 0

    enum class CarryingCapacityLevel(val level: Int, val levelName: String) {
        LV1(1, "LV1"), LV2(2, "LV2"), LV3(3, "LV3"), LV4(4, "LV4"), LV5(5, "LV5")
    }

    enum class DistributionType(val type: Int) { TYPE_AVERAGE(1), TYPE_LEVEL(2), TYPE_NUM_OF_FANS(3) }

    enum class OrderRequireType(val type: Int) { TYPE_NONE(0), TYPE_CARRYING_CAPACITY(1), TYPE_NUM_OF_FANS(2) }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RedEnvelopeInviterInfo> {
            override fun createFromParcel(source: Parcel) = RedEnvelopeInviterInfo(source)
            override fun newArray(size: Int) = arrayOfNulls<RedEnvelopeInviterInfo>(size)
        }
    }
}

/** One carrying-capacity level: its order count (requirement) and amount per order in cents (distribution). */
class LevelSetting(level: Int = 0, levelName: String = "") {
    var level = level
    var levelName = levelName
    var num by mutableStateOf(0)
    var amount by mutableStateOf(0L)

    companion object {
        fun all() = RedEnvelopeInviterInfo.CarryingCapacityLevel.values().map { LevelSetting(it.level, it.levelName) }
    }
}

/** One follower tier [min, max) (max null = open): its order count and amount per order in cents. */
class FansSetting {
    var min by mutableStateOf<Long?>(null)
    @get:JsonIgnore val maxState = mutableStateOf<Long?>(null)
    var max: Long?
        get() = maxState.value
        set(value) { maxState.value = value }
    var num by mutableStateOf(0)
    var amount by mutableStateOf(0L)
}
