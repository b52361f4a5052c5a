package com.briralia.stubserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage

/**
 * The stand-in's handlers for this area's endpoints; a handler reads and changes call.state("blast"):
 * materials (album items, photoId > 0, and head-office library items, photoId 0), works, staff shops,
 * works categories, store-code settings and red packets. Flags use 1 = no, 2 = yes.
 */
object BlastStoreRoutes {
    private fun Call.blast() = state("blast")
    private fun Call.list(key: String): ArrayNode = blast().withArray(key)
    private fun ArrayNode.objects() = map { it as ObjectNode }
    private fun Call.material(id: Long) = list("materials").objects().firstOrNull { it.path("id").asLong() == id }
        ?: throw ApiError(404, "素材不存在")
    private fun Call.work(id: Long) = list("works").objects().firstOrNull { it.path("id").asLong() == id }
        ?: throw ApiError(404, "作品不存在")

    private fun Call.accountOrgId() = state("account").path("user").path("orgId").asLong()

    /** {resultCount, data} of one page (pages count from 1). */
    private fun page(items: List<JsonNode>, pageIndex: Int, pageSize: Int): ObjectNode = Json.createObjectNode().apply {
        put("resultCount", items.size)
        set<JsonNode>("data", Json.valueToTree(items.drop((pageIndex - 1).coerceAtLeast(0) * pageSize).take(pageSize)))
    }

    private fun remove(list: ArrayNode, ids: Collection<Long>): Int {
        var n = 0
        for (i in list.size() - 1 downTo 0) if (list[i].path("id").asLong() in ids) { list.remove(i); n++ }
        return n
    }

    fun register(r: Router) {
        // Album materials
        r.api("getShopVideoList") { c ->
            val b = c.body
            val type = b.path("materialType").asInt(1)
            val items = c.list("materials").filter { m ->
                m.path("materialType").asInt(1) == type && if (b.hasNonNull("orgId"))
                    m.path("orgId").asLong() == b.path("orgId").asLong() && m.path("photoId").asLong() == b.path("photoId").asLong()
                else m.path("photoId").asLong() == 0L && m.path("orgId").asLong() == b.path("topOrgId").asLong()
            }.sortedByDescending { it.path("id").asLong() }
            page(items, b.path("pageIndex").asInt(1), b.path("pageSize").asInt(20))
        }
        r.api("getSelectAllTopVideoList") { c ->
            val top = c.need("topOrgId").toLong()
            val type = c.int("materialType") ?: 1
            c.list("materials").filter { it.path("photoId").asLong() == 0L && it.path("orgId").asLong() == top && it.path("materialType").asInt(1) == type }
        }
        r.api("getShopVideoFromTop") { c ->
            val top = c.state("account").path("user").path("loginShopInfo").path("topOrgId").asLong()
            val has = c.list("materials").any { it.path("photoId").asLong() == 0L && it.path("orgId").asLong() == top }
            mapOf("topOrgId" to if (has) top else 0L)
        }
        r.api("addShopVideo") { c ->
            val b = c.body
            val materials = c.list("materials")
            val deleted = remove(materials, b.path("delIds").map { it.asLong() })
            var added = 0
            b.path("list").forEach { item ->
                val m = item.deepCopy<JsonNode>() as ObjectNode
                m.put("id", c.server.nextId()).put("orgId", c.accountOrgId()).put("photoId", b.path("photoId").asLong())
                    .put("materialType", b.path("materialType").asInt(1)).put("isUsed", 1).put("updateTime", System.currentTimeMillis())
                m.remove(listOf("localFile", "uploadStatus"))
                materials.add(m)
                added++
            }
            mapOf("total" to added, "deleted" to deleted)
        }
        r.api("shopCodeVideoStatis") { c ->
            val photoId = c.need("photoId").toLong()
            val album = c.list("materials").filter { it.path("photoId").asLong() == photoId }
            fun count(type: Int, used: Boolean? = null) = album.count {
                it.path("materialType").asInt(1) == type && (used == null || (it.path("isUsed").asInt(1) == 2) == used)
            }
            mapOf("usableNum" to count(1, false), "usedNum" to count(1, true), "totalVideoNum" to count(1),
                "usablePicNum" to count(2, false), "usedPicNum" to count(2, true), "totalPicNum" to count(2))
        }
        r.api("shopCodeScriptPhoneSwitch") { c -> c.blast().path("picSwitch").asInt(1) }
        r.api("checkVideoUseStatus") { c -> mapOf("status" to c.material(c.need("id").toLong()).path("isUsed").asInt(1)) }
        r.api("getHQVideoBankList") { c ->
            val top = c.need("topOrgId").toLong()
            val type = c.int("materialType") ?: 1
            c.list("hqBanks").filter { it.path("topOrgId").asLong() == top }.map { bank ->
                val total = c.list("materials").count { it.path("photoId").asLong() == 0L && it.path("orgId").asLong() == top && it.path("materialType").asInt(1) == type }
                (bank.deepCopy<JsonNode>() as ObjectNode).put("total", total)
            }
        }

        // Staff promotion and works
        r.api("shopCodeStaffPublish") { c ->
            mapOf("enabled" to c.blast().path("staffEnabled").asInt(1), "shops" to c.list("staffShops"))
        }
        r.api("shopCodeQrCode") { c ->
            val orgId = c.need("orgId").toLong()
            if (c.list("staffShops").none { it.path("orgId").asLong() == orgId }) throw ApiError(404, "门店不存在")
            // the shop's store-code page, as a QR code image in the file store
            val code = QRCodeWriter().encode("${c.server.url}shop/$orgId", BarcodeFormat.QR_CODE, 300, 300)
            val img = BufferedImage(code.width, code.height, BufferedImage.TYPE_INT_RGB)
            for (x in 0 until code.width) for (y in 0 until code.height) img.setRGB(x, y, if (code[x, y]) 0 else 0xFFFFFF)
            c.server.putFile("qrcode/shop_$orgId.png", image(img, "png"))
            c.server.url + "files/qrcode/shop_$orgId.png"
        }
        r.api("shopCodeWorksList") { c ->
            val orgId = c.need("orgId").toLong()
            val p = page(c.list("works").filter { it.path("orgId").asLong() == orgId }, c.int("pageIndex") ?: 1, c.int("pageSize") ?: 20)
            // Works are handed out with full URLs (the stand-in's own file store for stored paths).
            p.path("data").forEach { w -> listOf("videoUrl", "coverUrl").forEach { k -> c.fileUrl(w as ObjectNode, k) } }
            mapOf("data" to p.path("data"))
        }
        r.api("shopCodeWorksRemove") { c ->
            if (remove(c.list("works"), listOf(c.need("id").toLong())) == 0) throw ApiError(404, "作品不存在")
            null
        }
        r.api("checkVideoWorksStatus") { c ->
            val w = c.work(c.need("id").toLong())
            if (!w.hasNonNull("awemeId")) throw ApiError(1, "作品尚未发布到抖音")
            w.path("awemeId").asLong()
        }
        r.api("checkWorksUseStatus") { c -> c.work(c.need("id").toLong()); null }
        r.api("shopCodeChangeUsed") { c -> c.work(c.need("id").toLong()).put("isUsed", 2); null }
        r.api("shopCodeGenerateAccessToken") { c ->
            val code = c.need("code")
            if (code.isBlank()) throw ApiError(1, "授权码无效")
            // Any non-blank code is accepted and the openId is only the code with a prefix, with
            // no access token. Douyin's OAuth instead exchanges the code with its servers for an
            // access token and an openId, and rejects codes it did not issue.
            mapOf("openId" to "open_$code")
        }
        r.api("shopCodeShareVideo") { c ->
            val w = c.work(c.need("id").toLong())
            "share_${w.path("id").asLong()}_${c.need("shareType")}_${c.need("openId")}"
        }
        r.api("shopCodeToH5PublishPage") { c ->
            val b = c.body
            val w = c.work(b.path("id").asLong())
            if (b.path("openId").asText().isEmpty()) throw ApiError(1, "未授权")
            val q = listOf("video" to w.path("videoUrl").asText(), "title" to b.path("title").asText(),
                "topics" to b.path("topics").joinToString(",") { it.asText() }, "openId" to b.path("openId").asText())
                .joinToString("&") { (k, v) -> k + "=" + java.net.URLEncoder.encode(v, "UTF-8") }
            mapOf("schema" to "snssdk1128://openplatform/publish?$q")
        }

        // Store-code settings
        r.api("shopCodeSettingIndex") { c ->
            mapOf("poiExist" to c.blast().path("poiExist").asInt(1), "address" to c.blast().path("address").asText(""))
        }
        r.api("shopCodeSaveAddress") { c ->
            val address = c.need("address").trim()
            if (address.isEmpty()) throw ApiError(1, "请输入门店地址")
            c.blast().put("address", address).put("poiExist", 2)
            null
        }
        r.api("shopCodeCategoryList") { c -> page(c.list("categories").toList(), c.int("pageIndex") ?: 1, c.int("pageSize") ?: 20) }
        r.api("shopCodeSelCategories") { c ->
            val ids = c.list("selCategoryIds").map { it.asLong() }
            c.list("categories").filter { it.path("id").asLong() in ids }
        }
        r.api("shopCodeSaveCategories") { c ->
            val ids = c.need("ids").split(',').mapNotNull { it.trim().toLongOrNull() }
            val known = c.list("categories").map { it.path("id").asLong() }
            if (ids.any { it !in known }) throw ApiError(1, "分类不存在")
            c.blast().putArray("selCategoryIds").apply { ids.forEach { add(it) } }
            null
        }

        // Red packets (amounts in cents; the fee is 0.6 % of the total)
        r.api("shopCodeRedPacketList") { c -> c.list("redPackets").toList().reversed() }
        r.api("shopCodeRedPacketAdd") { c ->
            val b = c.body
            val count = b.path("totalCount").asInt()
            val total = b.path("totalAmount").asLong()
            if (count <= 0 || total <= 0) throw ApiError(1, "红包金额和个数须大于0")
            if (total < count) throw ApiError(1, "每个红包至少0.01元")
            val p = b.deepCopy<JsonNode>() as ObjectNode
            p.put("redPacketId", c.server.nextId()).put("fee", (total * 6 + 999) / 1000).put("status", 1)
                .put("surplusAmount", total).put("receivedCount", 0).put("failedReceiveCount", 0)
                .put("failedReceiveAmount", 0).put("createTime", System.currentTimeMillis())
            c.list("redPackets").add(p)
            p
        }
        r.api("shopCodeRedPacketPrepay") { c ->
            val id = c.need("redPacketId").toLong()
            val p = c.list("redPackets").firstOrNull { it.path("redPacketId").asLong() == id } ?: throw ApiError(404, "红包不存在")
            // Every field here is fixed or built from the red packet id, and timeStamp comes from
            // the packet's createTime rather than the current time. WeChat Pay instead issues the
            // prepay id from its order API and needs paySign to be a signature over the payment
            // fields made with the merchant key.
            mapOf("mchId" to "stand-in", "prepayId" to "prepay_$id", "paySign" to "sign_$id",
                "nonceStr" to "n$id", "timeStamp" to p.path("createTime").asLong().div(1000).toString())
        }
    }
}
