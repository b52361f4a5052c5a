/*
 * Holds one selected piece of content together with a numeric type code, with one nullable typed
 * field per kind plus a non-serialized selectContent that resolves to whichever typed field is
 * set. The create factory stores the object both in selectContent and in the typed field matching
 * the code. The instance getters read selectContent by runtime type, while the instance
 * whenContentType dispatches on contentType and the typed fields. The companion helpers work on a
 * bare code or on any content object.
 */
package com.briralia.handshop.modle

import com.fasterxml.jackson.annotation.JsonIgnore
import com.briralia.handshop.ext.asLong
import com.briralia.handshop.modle.dynamic.DynamicInfo
import com.briralia.handshop.modle.dynamic.OnlineProductInfo
import com.briralia.handshop.modle.live.LiveShopInfo
import java.io.Serializable

class SelectContentInfo : JsonObject, Serializable {

    /**
     * Only stores the two values and leaves every typed field null; create also fills the typed
     * field that matches the code.
     */
    constructor(contentType: Int, selectContent: Serializable?) {
        this.contentType = contentType
        this.selectContent = selectContent
    }

    /**
     * Leaves contentType at 0 and all content fields null.
     */
    constructor()

    var activitysDto: SelectRelationActivityInfo? = null //动销
    var goodsDto: OnlineProductInfo? = null // 商品
    var livesDto: LiveShopInfo? = null
    var momentsDto: DynamicInfo? = null //素材
    var xcxDiyPagesDto: DiyPageInfo? = null //自定义页面
    var contentType = 0
    //ContentType 关联对象：1商品 2直播 3、6动销 4素材 5自定义页面

    @JsonIgnore
    var selectContent: Serializable? = null // 对应字段的信息
        get() {
            if (field == null) {
                // The first non-null field wins in the order goods, live, moment, activity, page,
                // and the result is cached in the backing field. Later changes to the typed fields
                // are not seen once this is set. While all five are null it stays null and is
                // recomputed on every read.
                field = goodsDto ?: livesDto ?: momentsDto ?: activitysDto ?: xcxDiyPagesDto
            }
            return field
        }

    @JsonIgnore
    fun getImgAndTitle(): Pair<String?, String?> {
        // A null live image becomes an empty string, and any type not listed here, including null,
        // yields two empty strings.
        return when (val data = selectContent) {
            is OnlineProductInfo -> Pair(data.coverImage, data.name)
            is LiveShopInfo -> Pair(data.img ?: "", data.name)
            is DynamicInfo -> Pair(data.coverImage, data.title)
            is SelectRelationActivityInfo -> Pair(data.coverImage, data.title)
            else -> Pair("", "")
        }
    }

    @JsonIgnore
    fun getId(): Long? {
        // A page id is text, so a non-numeric value such as "abc" gives null.
        return when (val data = selectContent) {
            is OnlineProductInfo -> data.id
            is DynamicInfo -> data.id
            is LiveShopInfo -> data.id
            is SelectRelationActivityInfo -> data.id
            is DiyPageInfo -> data.id?.toLongOrNull()
            else -> null
        }
    }

    @JsonIgnore
    fun whenContentType(
        onGoods: ((OnlineProductInfo) -> Unit)? = null,
        onLive: ((LiveShopInfo) -> Unit)? = null,
        onActivity: ((SelectRelationActivityInfo) -> Unit)? = null,
        onMaterial: ((DynamicInfo) -> Unit)? = null,
        onCustomPage: ((DiyPageInfo) -> Unit)? = null,
        onElse: (() -> Unit)? = null,
    ) {
        // A branch returns only when its typed field is non-null. So contentType 1 with goodsDto
        // null falls through to onElse, while a non-null field with a null callback returns
        // without calling anything.
        if (contentType == 1) {
            goodsDto?.let { onGoods?.invoke(it); return }
        }
        if (contentType == 2) {
            livesDto?.let { onLive?.invoke(it); return }
        }
        if (contentType == 3 || contentType == 6) {
            activitysDto?.let { onActivity?.invoke(it); return }
        }
        if (contentType == 4) {
            momentsDto?.let { onMaterial?.invoke(it); return }
        }
        if (contentType == 5) {
            xcxDiyPagesDto?.let { onCustomPage?.invoke(it); return }
        }
        onElse?.invoke()
    }

    companion object {
        /**
         * 创建对象
         */
        fun create(contentType: Int, selectContent: Serializable?): SelectContentInfo {
            val contentInfo = SelectContentInfo(contentType, selectContent)
            // A cast that fails leaves the typed field null, and an unknown code such as 7 fills
            // no typed field. In both cases selectContent still holds the object.
            when (contentType) {
                1 -> contentInfo.goodsDto = selectContent as? OnlineProductInfo
                2 -> contentInfo.livesDto = selectContent as? LiveShopInfo
                3,
                6 -> contentInfo.activitysDto = selectContent as? SelectRelationActivityInfo

                4 -> contentInfo.momentsDto = selectContent as? DynamicInfo
                5 -> contentInfo.xcxDiyPagesDto = selectContent as? DiyPageInfo
            }
            return contentInfo
        }

        /**
         * 工具方法
         */
        fun whenContentType(
            contentType: Int,
            onGoods: (() -> Unit)? = null,
            onLive: (() -> Unit)? = null,
            onActivity: (() -> Unit)? = null,
            onMaterial: (() -> Unit)? = null,
            onCustomPage: (() -> Unit)? = null,
            onElse: (() -> Unit)? = null,
        ) {
            // Uses only the code, so no content needs to be present.
            when (contentType) {
                1 -> onGoods?.invoke()
                2 -> onLive?.invoke()
                3,
                6 -> onActivity?.invoke()

                4 -> onMaterial?.invoke()
                5 -> onCustomPage?.invoke()
                else -> onElse?.invoke()
            }
        }

        /**
         * 常用方法
         */
        fun getTitle(content: Any): String {
            return when (content) {
                is OnlineProductInfo -> content.name
                is LiveShopInfo -> content.name
                is DynamicInfo -> content.title
                is SelectRelationActivityInfo -> content.title
                is DiyPageInfo -> content.name ?: ""
                else -> ""
            }
        }

        /**
         * Unlike the instance getId, this returns 0 rather than null for a missing or unknown id;
         * a page id goes through asLong with a default of 0.
         */
        fun getId(content: Any): Long {
            return when (content) {
                is OnlineProductInfo -> content.id
                is LiveShopInfo -> content.id
                is DynamicInfo -> content.id
                is SelectRelationActivityInfo -> content.id ?: 0L
                is DiyPageInfo -> content.id?.asLong(0L) ?: 0L
                else -> 0L
            }
        }
    }

}
