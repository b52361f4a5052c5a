package com.briralia.stubserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The stand-in's handlers for the red-envelope inviter, sharing and one-key login ("misc" in the data file):
 * released packets (the form's JSON plus status 1 ongoing / 2 ended and createTime), the experts' orders on
 * them (status 1 waiting for review, 2 approved, 3 rejected), templates, the service-charge rate, goods
 * links, the Douyin client key and the carrier tokens with their phone numbers. No pay provider reaches
 * this server, so a packet counts as published once added.
 */
object MiscRoutes {
    fun register(r: Router) {
        r.api("getRedEnvelopeInviterMain") { c -> main(c.state("misc")) }
        r.api("getRedEnvelopeServiceCharge") { c -> Json.createObjectNode().put("rate", c.state("misc").path("serviceChargeRate").asInt()) }
        r.api("getRedEnvelopeInviterDetail") { c -> packet(c.state("misc"), c.need("redId")) }
        r.api("addRedPacket") { c ->
            val s = c.state("misc")
            val p = (c.body as ObjectNode).deepCopy()
            if (p.path("title").asText().isEmpty()) throw ApiError(400, "未输入接单标题")
            val id = c.server.nextId()
            p.put("redId", "$id").put("status", 1).put("createTime", System.currentTimeMillis())
            s.withArray("packets").add(p)
            val amount = perOrder(p) * orders(p)
            val charge = amount * s.path("serviceChargeRate").asLong() / 100
            mapOf(
                "redId" to "$id", "title" to p.path("title").asText(), "amount" to amount, "serviceCharge" to charge,
                "payAmount" to amount + charge, "orderNum" to orders(p), "orderNo" to "RP$id",
                "sign" to mapOf(
                    "mchId" to s.path("mchId").asText(), "prepayId" to "wx$id", "nonceStr" to "n$id",
                    "timeStamp" to "${System.currentTimeMillis() / 1000}", "paySign" to "%08x".format("wx$id:${amount + charge}".hashCode())
                )
            )
        }
        r.api("updateRedPacket") { c ->
            val body = c.body as ObjectNode
            val p = packet(c.state("misc"), body.path("redId").asText())
            body.fields().forEach { (k, v) -> if (k != "status" && k != "createTime") p.set<JsonNode>(k, v) }
            p
        }
        r.api("endRedPacket") { c -> packet(c.state("misc"), c.need("redId")).put("status", 2).put("endTime", System.currentTimeMillis()) }
        r.api("getRedPacketList") { c ->
            val s = c.state("misc")
            val size = c.int("pageSize") ?: 10
            s.withArray("packets").filter { ongoing(it) == (c.int("status") == 1) }.sortedByDescending { it.path("createTime").asLong() }
                .drop(((c.int("page") ?: 1) - 1) * size).take(size).map { card(s, it) }
        }
        r.api("getRedEnvelopeTemplateList") { c -> c.state("misc").withArray("templates") }
        r.api("getExpertList") { c ->
            val s = c.state("misc")
            s.withArray("orders").filter { c.str("redId").isNullOrEmpty() || it.path("redId").asText() == c.str("redId") }
                .groupBy { it.path("userId").asLong() }.map { (userId, os) ->
                    val u = user(s, userId)
                    mapOf(
                        "userId" to userId, "nickName" to u.path("nickName").asText(), "avatar" to u.path("avatar").asText(),
                        "fansNum" to u.path("fansNum").asLong(), "orderNum" to os.size,
                        "receiveAmount" to os.filter { it.path("status").asInt() == 2 }.sumOf { perOrder(packet(s, it.path("redId").asText())) }
                    )
                }
        }
        r.api("getClerkReviewList") { c ->
            val s = c.state("misc")
            s.withArray("orders").filter { it.path("status").asInt() == 1 }.map { o ->
                val p = packet(s, o.path("redId").asText())
                val u = user(s, o.path("userId").asLong())
                val limit = o.path("createTime").asLong() + p.path("timeLimit").asLong() * 3600_000
                mapOf(
                    "orderRecordId" to o.path("orderRecordId").asLong(), "createTime" to o.path("createTime").asLong(),
                    "checkLimitTime" to SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(limit)), "opusInfo" to o.path("opus"),
                    "redPacketInfo" to mapOf("redId" to p.path("redId").asText(), "title" to p.path("title").asText(), "amount" to perOrder(p)),
                    "userInfo" to mapOf("userId" to u.path("userId").asLong(), "nickName" to u.path("nickName").asText(), "fansNum" to u.path("fansNum").asLong())
                )
            }
        }
        r.api("clerkReview") { c ->
            val status = c.int("status")?.takeIf { it == 2 || it == 3 } ?: throw ApiError(400, "审核结果有误")
            val o = c.state("misc").withArray("orders").firstOrNull { it.path("orderRecordId").asLong() == c.long("orderRecordId") } as ObjectNode?
                ?: throw ApiError(404, "接单不存在")
            if (o.path("status").asInt() != 1) throw ApiError(400, "该接单已审核")
            o.put("status", status)
        }
        r.api("analyzeGoodsUrl") { c ->
            val g = c.state("misc").withArray("goods").firstOrNull { it.path("url").asText() == c.need("url") }
            Json.createObjectNode().put("productId", g?.path("productId")?.asText().orEmpty()).put("productName", g?.path("productName")?.asText().orEmpty())
        }
        r.api("douyinGetClientKey") { c -> c.state("misc").path("douyin") }
        r.api("getUserPhoneVerify") { c ->
            val phone = c.state("misc").path("carrierTokens").path(c.need("token")).asText()
            if (phone.isEmpty()) throw ApiError(1001, "本机号码校验失败")
            Json.createObjectNode().put("phoneNumber", phone)
        }
    }

    private fun packet(s: ObjectNode, redId: String) =
        s.withArray("packets").firstOrNull { it.path("redId").asText() == redId } as ObjectNode? ?: throw ApiError(404, "红包不存在")

    private fun user(s: ObjectNode, userId: Long) = s.withArray("experts").firstOrNull { it.path("userId").asLong() == userId } ?: Json.createObjectNode()

    private fun ongoing(p: JsonNode) = p.path("status").asInt() == 1 &&
        (p.path("isManualEnd").asInt() == 2 || p.path("endTime").asLong() > System.currentTimeMillis())

    /** A settings string of the form: a JSON array of {num, amount, ...}. */
    private fun settings(p: JsonNode, key: String): List<JsonNode> = p.path(key).asText().takeIf { it.isNotEmpty() }?.let { Json.readTree(it).toList() }.orEmpty()

    /** Orders asked for: per level or per tier when the requirement sets them (1 level, 2 fans), else orderNum. */
    private fun orders(p: JsonNode) = when (p.path("orderRequire").asInt()) {
        1 -> settings(p, "sellGoodsSetting").sumOf { it.path("num").asInt() }
        2 -> settings(p, "followerNumSetting").sumOf { it.path("num").asInt() }
        else -> p.path("orderNum").asInt()
    }

    /** The most one order can pay (cents): the average, or the highest level or tier amount. */
    private fun perOrder(p: JsonNode): Long = when (p.path("type").asInt()) {
        2 -> settings(p, "levelSetting").maxOfOrNull { it.path("amount").asLong() } ?: 0
        3 -> settings(p, "followerSetting").maxOfOrNull { it.path("amount").asLong() } ?: 0
        else -> p.path("avgAmount").asLong()
    }

    private fun card(s: ObjectNode, p: JsonNode): Map<String, Any> {
        val os = s.withArray("orders").filter { it.path("redId") == p.path("redId") }
        val amount = perOrder(p) * orders(p)
        val done = os.count { it.path("status").asInt() == 2 }
        return mapOf(
            "redId" to p.path("redId").asText(), "title" to p.path("title").asText(),
            "redPacketType" to when (p.path("type").asInt()) { 2 -> "等级红包"; 3 -> "粉丝红包"; else -> "平均红包" },
            "amount" to amount, "orderNum" to orders(p), "orderFinishNum" to done,
            "endTime" to p.path("endTime").asLong(), "remainAmount" to amount - done * perOrder(p),
            "playNum" to os.sumOf { it.path("opus").path("playNum").asLong() }, "likeAndComment" to os.sumOf { it.path("opus").path("likeAndComment").asLong() }
        )
    }

    private fun main(s: ObjectNode): Map<String, Any> {
        val cards = s.withArray("packets").map { card(s, it) }
        val os = s.withArray("orders")
        return mapOf(
            "orderFinishNumSum" to cards.sumOf { it["orderFinishNum"] as Int }, "orderNumSum" to cards.sumOf { it["orderNum"] as Int },
            "amountSum" to cards.sumOf { it["amount"] as Long }, "remainAmountSum" to cards.sumOf { it["remainAmount"] as Long },
            "receiveAmountSum" to cards.sumOf { (it["amount"] as Long) - (it["remainAmount"] as Long) }, "creativeOpusNumSum" to 0,
            "orderOpusNumSum" to os.count { it.has("opus") }, "orderUserSum" to os.map { it.path("userId").asLong() }.distinct().size,
            "orderVerifySum" to os.count { it.path("status").asInt() == 1 }
        )
    }
}
