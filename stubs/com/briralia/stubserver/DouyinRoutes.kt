package com.briralia.stubserver

import com.briralia.handshop.helper.WeChatPayHelper
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * The stand-in's handlers for the template follow-shoot area; they read and change call.state("douyin"):
 * accounts (the shop's authorised Douyin accounts), plans, templates, categories, music, records (videos
 * made from a template: synthesis advances one step per getOpusDetail; a send state with an accountId is that
 * account's), orders (plan purchases). Flags are 1 = no, 2 = yes.
 */
object DouyinRoutes {
    /** The pay service's order query: whether the order with this prepay id was paid (the pay stand-in knows). */
    private fun orderPaid(prepayId: String) = WeChatPayHelper.requests.any { it.prepayId == prepayId && it.paid }

    private fun ObjectNode.list(name: String): List<ObjectNode> = withArray(name).map { it as ObjectNode }
    private fun JsonNode.ids(name: String): List<Long> = get(name)?.map { it.asLong() }.orEmpty()
    private fun ObjectNode.byId(name: String, id: Long?): ObjectNode? = list(name).firstOrNull { it.path("id").asLong() == id }
    private fun <T> List<T>.page(index: Int?, size: Int?): List<T> {
        val s = (size ?: 10).coerceAtLeast(1)
        return drop(((index ?: 1) - 1).coerceAtLeast(0) * s).take(s)
    }

    private fun myOrg(c: Call) = c.state("account").path("user").path("orgId").asLong()

    private fun plan(c: Call, id: Long?): ObjectNode = c.state("douyin").byId("plans", id) ?: throw ApiError(404, "计划不存在")

    /** A plan you pay for counts as bought once one of its orders is paid (the pay service is asked). */
    private fun bought(c: Call, plan: ObjectNode): Boolean {
        if (plan.path("paid").asBoolean()) return true
        val order = c.state("douyin").list("orders").firstOrNull {
            it.path("planId").asLong() == plan.path("id").asLong() && orderPaid(it.path("prepay").asText())
        } ?: return false
        plan.put("paid", true).put("sendStatus", 2)
        order.put("paid", true)
        return true
    }

    /** The plan's latest record of a template (a video made for it), if any. */
    private fun record(c: Call, planId: Long, templateId: Long): ObjectNode? = c.state("douyin").list("records")
        .lastOrNull { it.path("planId").asLong() == planId && it.path("templateId").asLong() == templateId }

    /** Whether the record's send state is that of [account] (every account's when it names none). */
    private fun sentTo(r: ObjectNode, account: Long?) = account == null || r.path("accountId").asLong(account) == account

    /** 1 to upload, 2 uploaded, 6 sending, 4 sent, 5 failed (to [account], when given). */
    private fun status(c: Call, plan: ObjectNode, templateId: Long, account: Long? = null): Int {
        val r = record(c, plan.path("id").asLong(), templateId)
        val sent = r?.takeIf { sentTo(it, account) }?.path("sendState")?.asInt() ?: 0
        return when {
            plan.path("isPay").asInt() == 2 -> if (!bought(c, plan)) 1 else if (sent in setOf(4, 5)) sent else 6
            r == null -> 1
            sent in setOf(4, 5, 6) -> sent
            plan.path("sendStatus").asInt() >= 2 -> 6
            else -> 2
        }
    }

    private fun template(c: Call, id: Long?): ObjectNode = c.state("douyin").byId("templates", id) ?: throw ApiError(404, "模板不存在")

    /** Others' videos of a template (made by other shops). */
    private fun othersVideos(c: Call, templateId: Long) = c.state("douyin").list("records")
        .filter { it.path("templateId").asLong() == templateId && it.path("orgId").asLong() != myOrg(c) && it.path("syntheStatus").asInt() == 2 }

    /** A music as the app reads it, its link a full URL. */
    private fun music(c: Call, m: ObjectNode) = c.fileUrl(m.deepCopy(), "link")

    /** The template's music, or all music without a template. */
    private fun musics(c: Call): List<ObjectNode> = c.long("templateId")?.let { id ->
        template(c, id).ids("musicIds").mapNotNull { c.state("douyin").byId("music", it) }
    } ?: c.state("douyin").list("music")

    /** The template as the app reads it: its music in full, and counts from the records. */
    private fun templateView(c: Call, t: ObjectNode): ObjectNode {
        val id = t.path("id").asLong()
        val d = c.state("douyin")
        return t.deepCopy().apply {
            set<JsonNode>("musics", Json.valueToTree(t.ids("musicIds").mapNotNull { d.byId("music", it)?.let { m -> music(c, m) } }))
            c.fileUrl(this, "demoUrl")
            remove("musicIds")
            put("usedCount", t.path("usedCount").asLong() + d.list("records").count { it.path("templateId").asLong() == id })
            put("otherFollowNum", othersVideos(c, id).size)
        }
    }

    /** A template row of a plan: the template with its state there (for [account], when given). */
    private fun planRow(c: Call, plan: ObjectNode, templateId: Long, account: Long? = null): ObjectNode {
        val t = template(c, templateId)
        val r = record(c, plan.path("id").asLong(), templateId)
        return Json.createObjectNode().put("id", templateId).put("templateId", templateId).put("name", t.path("name").asText())
            .put("demoCoverUrl", t.path("demoCoverUrl").asText()).put("status", status(c, plan, templateId, account)).apply {
                r?.let { put("recordId", it.path("id").asLong()) }
                r?.takeIf { sentTo(it, account) }?.path("successTime")?.takeIf { it.isNumber }?.let { put("successTime", it.asLong()) }
            }
    }

    /** The plan as the app reads it, with its trusteed accounts and their counts. */
    private fun planView(c: Call, plan: ObjectNode): ObjectNode {
        bought(c, plan)
        val accounts = plan.ids("accountIds").mapNotNull { c.state("douyin").byId("accounts", it) }
        val invalid = accounts.count { it.path("invalid").asBoolean() }
        return plan.deepCopy().apply {
            remove(listOf("accountIds", "templateIds", "paid"))
            set<JsonNode>("dyTrusteeshipAccountDtos", Json.valueToTree(accounts.map { mapOf("id" to it.path("id").asLong(), "nickname" to it.path("nickname").asText()) }))
            put("planAuthDyAccountNum", accounts.size).put("planAuthSendDyAccountNum", accounts.size)
            put("planAuthSendTrusteeshipInvalidDyAccountNum", invalid).put("unAuthDyAccountNum", invalid)
        }
    }

    /** Every template of the plans being shot or bought, with its state. */
    private fun entrusted(c: Call): List<ObjectNode> = c.state("douyin").list("plans")
        .filter { it.path("isPay").asInt() != 2 || bought(c, it) }
        .flatMap { p -> p.ids("templateIds").map { planRow(c, p, it) } }

    private fun opusView(c: Call, r: ObjectNode): ObjectNode {
        // Synthesis here moves 50 points each time a record is read, through getOpusDetail or
        // getTemplateFollowVideos, so the second read finishes it. The result is the uploaded
        // video and cover as they are. A rendering job instead progresses with time, however often
        // it is polled.
        if (r.path("syntheStatus").asInt() == 1) {
            // each look moves the synthesis on by half; the result is the uploaded video
            val progress = r.path("synthesisProgress").asInt() + 50
            r.put("synthesisProgress", progress.coerceAtMost(100).toString())
            if (progress >= 100) r.put("syntheStatus", 2).put("resultVideoUrl", r.path("uploadVideoUrl").asText()).put("coverUrl", r.path("uploadVideoCover").asText())
        }
        val t = c.state("douyin").byId("templates", r.path("templateId").asLong())
        return r.deepCopy().apply {
            remove(listOf("planId", "sendState", "successTime"))
            put("templateName", t?.path("name")?.asText()).put("canEdit", if (t == null) 1 else 2)
            set<JsonNode>("copywritingList", t?.get("copywritings")?.deepCopy() ?: Json.createArrayNode())
        }
    }

    fun register(r: Router) {
        r.api("getFollowPlans") { c ->
            c.state("douyin").list("plans").page(c.body.path("pageIndex").asInt(1), c.body.path("pageSize").asInt(10)).map { planView(c, it) }
        }
        r.api("getPlanStatistics") { c ->
            val s = entrusted(c).map { it.path("status").asInt() }
            mapOf("waitFollowCaptureTemplateNum" to s.count { it == 1 }, "waitConfirmSendTemplateNum" to s.count { it == 2 || it == 3 },
                "waitSendTemplateNum" to s.count { it == 6 }, "sendTemplateNum" to s.count { it == 4 })
        }
        r.api("getEntrustTemplates") { c -> entrusted(c) }
        r.api("getPlanDetail") { c -> planView(c, plan(c, c.long("planId"))) }
        r.api("getPlanTemplateList") { c ->
            val p = plan(c, c.long("planId"))
            p.ids("templateIds").page(c.int("pageIndex"), c.int("pageSize")).map { planRow(c, p, it, c.long("dyTrusteeshipAccountId")) }
        }
        r.api("createPlanOrder") { c ->
            val p = plan(c, c.long("planId"))
            if (p.path("isPay").asInt() != 2) throw ApiError(400, "该计划无需购买")
            if (bought(c, p)) throw ApiError(400, "计划已购买")
            if (c.long("price") != p.path("price").asLong()) throw ApiError(400, "价格已变动，请刷新后重试")
            val id = c.server.nextId()
            // The prepay id is made here from a random UUID, partnerkey is a fixed string and
            // paySign is the hex hash code of the prepay id. WeChat Pay instead gets the prepay id
            // from its order API and makes paySign a signature over the payment fields. Whether
            // the order is paid is read later from WeChatPayHelper.requests by bought().
            val prepay = "wx" + java.util.UUID.randomUUID().toString().replace("-", "")
            val order = Json.createObjectNode().put("id", id).put("planId", p.path("id").asLong()).put("price", p.path("price").asLong())
                .put("prepay", prepay).put("paid", false)
            c.state("douyin").withArray("orders").add(order)
            mapOf("partnerkey" to "stand-in-mch", "prepay" to prepay, "paySign" to Integer.toHexString(prepay.hashCode()),
                "nonceStr" to "n$id", "timeStamp" to (System.currentTimeMillis() / 1000).toString())
        }
        r.api("confirmSend") { c ->
            val p = plan(c, c.long("planId"))
            if (p.ids("templateIds").any { status(c, p, it) == 1 }) throw ApiError(400, "请完成全部模板的上传，再进行代发")
            p.put("sendStatus", 2)
            c.state("douyin").list("records").filter { it.path("planId").asLong() == p.path("id").asLong() }.forEach { it.put("sendState", 6) }
            null
        }
        r.api("getDouyinAccounts") { c ->
            c.state("douyin").list("accounts").map { mapOf("id" to it.path("id").asLong(), "nickname" to it.path("nickname").asText()) }
        }
        r.api("savePlanAccounts") { c ->
            val p = plan(c, c.long("planId"))
            val ids = c.need("accountIds").split(',').mapNotNull { it.trim().toLongOrNull() }.distinct()
            if (ids.size > 10) throw ApiError(400, "最多托管10个抖音账号")
            val accounts = ids.map { c.state("douyin").byId("accounts", it) ?: throw ApiError(404, "抖音账号不存在") }
            accounts.forEach { it.put("invalid", false) }
            p.set<JsonNode>("accountIds", Json.valueToTree(ids))
            null
        }
        r.api("getCaptureCategory") { c -> c.state("douyin").withArray("categories") }
        r.api("getCaptureList") { c ->
            val types = c.body.ids("typeId").takeIf { c.body.path("typeId").isArray }
            c.state("douyin").list("templates").filter { types == null || it.path("typeId").asLong() in types }
                .page(c.body.path("pageIndex").asInt(1), c.body.path("pageSize").asInt(10)).map { templateView(c, it) }
        }
        r.api("getemplateDetail") { c -> templateView(c, template(c, c.long("templateId"))) }
        r.api("getTemplateFollowVideos") { c ->
            othersVideos(c, c.long("templateId") ?: 0).page(c.int("pageIndex"), c.int("pageSize")).map { opusView(c, it) }
        }
        r.api("randomMaterial") { c ->
            // mode 1: the template's first music; mode 2: the next one in turn
            val t = template(c, c.long("templateId"))
            val ids = t.ids("musicIds")
            if (ids.isEmpty()) return@api null
            val next = if (c.int("mode") == 1) 0 else (t.path("musicCursor").asInt() + 1) % ids.size
            t.put("musicCursor", next)
            c.state("douyin").byId("music", ids[next])?.let { music(c, it) }
        }
        r.api("getMusicCategory") { c ->
            listOf("全部") + musics(c).map { it.path("materialThirdcategory").asText() }.filter { it.isNotEmpty() }.distinct()
        }
        r.api("getMusicList") { c ->
            val category = c.str("category")?.takeIf { it.isNotEmpty() && it != "全部" }
            val key = c.str("keyword").orEmpty()
            musics(c)
                .filter { category == null || it.path("materialThirdcategory").asText() == category }
                .filter { key.isEmpty() || it.path("title").asText().contains(key) || it.path("author").asText().contains(key) }
                .page(c.int("pageIndex"), c.int("pageSize")).map { music(c, it) }
        }
        r.api("synthetise") { c ->
            val req = c.body
            if (req.path("uploadVideoUrl").asText().isEmpty()) throw ApiError(400, "请上传拍摄视频")
            val t = template(c, req.path("templateId").asLong())
            val records = c.state("douyin").withArray("records")
            val old = req.get("id")?.takeIf { it.isNumber }?.let { id -> records.firstOrNull { it.path("id").asLong() == id.asLong() } as ObjectNode? }
            val rec = old ?: Json.createObjectNode().put("id", c.server.nextId()).also { records.add(it) }
            rec.put("templateId", t.path("id").asLong()).put("orgId", myOrg(c))
                .put("orgName", c.state("account").path("user").path("loginShopInfo").path("shopName").asText())
                .put("createTime", System.currentTimeMillis()).put("syntheStatus", 1).put("synthesisProgress", "0").put("sendState", 0)
            req.get("planId")?.takeIf { it.isNumber }?.let { rec.put("planId", it.asLong()) }
            for (k in listOf("uploadVideoUrl", "musicId", "videoTitle", "copywritingId", "copywritingContent", "videoTitleDecoration", "videoTitleUrl", "titleStyle"))
                rec.set<JsonNode>(k, req.get(k))
            rec.put("uploadVideoCover", req.path("coverUrl").asText())
            rec.remove(listOf("resultVideoUrl", "coverUrl"))
            rec.path("id").asLong()
        }
        r.api("getOpusDetail") { c ->
            val rec = c.state("douyin").byId("records", c.long("recordId")) ?: throw ApiError(404, "作品不存在或已删除")
            opusView(c, rec)
        }
        r.api("delOpus") { c ->
            val records = c.state("douyin").withArray("records")
            val i = records.indexOfFirst { it.path("id").asLong() == c.long("recordId") && it.path("orgId").asLong() == myOrg(c) }
            if (i < 0) throw ApiError(404, "作品不存在或已删除")
            records.remove(i)
            null
        }
    }
}
