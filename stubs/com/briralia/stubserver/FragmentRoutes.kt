package com.briralia.stubserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlin.math.max

/** The stand-in's handlers for this area's endpoints; a handler reads and changes call.state("fragment"). */
object FragmentRoutes {
    private const val AREA = "fragment"

    fun register(r: Router) {
        fun list(name: String, key: String) = r.api(name) { it.state(AREA).withArray(key) }
        list("getStaffLivingPromote", "lives")
        list("getPromoteProducts", "products")
        list("getDynamicList", "dynamics")
        r.api("getVoiceStyleList") { c -> c.state(AREA).withArray("voiceStyles").map { c.fileUrl(it.deepCopy(), "voiceUrl") } }
        list("getPushRecordList", "pushRecords")
        list("getStaffAccountRecordList", "accountRecords")
        list("getStaffCourseList", "courses")
        list("getTaskWhiteList", "whiteList")
        list("getReserveTypeList", "reserveTypes")
        r.api("getStaffTaskCenter") { it.state(AREA).with("taskCenter") }
        r.api("getTaskExcitationList") { it.state(AREA).with("taskExcitation") }
        r.api("getAssociatedStaff") { it.state(AREA).with("associatedStaff") }

        // Staff promote menu: reading an entry clears its unread count (the count whose type is itemType).
        r.api("getStaffPromote") { it.state(AREA).with("staffPromote") }
        r.api("updateAccessStaffWorkbenchTime") { c ->
            val promote = c.state(AREA).with("staffPromote")
            val itemType = c.need("itemType").toInt()
            val entry = listOf("tiktok", "marketing", "product", "material").firstOrNull { promote.path("${it}Type").asInt(-1) == itemType }
                ?: throw ApiError(400, "未知的入口类型 $itemType")
            promote.put("${entry}Count", 0)
            promote.put("${entry}AccessTime", c.need("time").toLong())
            null
        }

        // Staff tasks: the target catalogue per task type; a released task is kept with a new id.
        r.api("getTaskTargetList") { c -> c.state(AREA).with("taskTargets").withArray(c.need("type")) }
        r.api("releaseStaffTask") { c ->
            val task = c.body.deepCopy<JsonNode>() as ObjectNode
            if (task.path("title").asText().isBlank()) throw ApiError(400, "请输入任务名称")
            if (task.path("subTaskList").size() == 0) throw ApiError(400, "请添加子任务")
            val id = c.server.nextId()
            task.put("id", id)
            c.state(AREA).withArray("staffTasks").add(task)
            id
        }

        // Narration: text-to-speech makes an audio file for the text; recognition tasks answer on their second poll.
        r.api("textToVoice") { c ->
            val text = c.need("text")
            val rate = c.str("rate")?.toFloatOrNull()?.takeIf { it > 0 } ?: 1f
            // The file is silence whose length is estimated from the text: 0.3 s a character
            // divided by rate, rounded and at least 1 s, so 20 characters at rate 1 give 6 s.
            // Text-to-speech instead returns audio that speaks the text.
            val seconds = max(1, Math.round(text.length * 0.3f / rate))
            val path = "tts/${c.server.nextId()}.wav"
            c.server.putFile(path, silentWav(seconds))
            c.state(AREA).with("spoken").put(path, text)
            Json.createObjectNode().put("url", c.server.url + "files/" + path).put("duration", seconds)
        }
        r.api("voiceToText") { c ->
            val path = c.need("url").substringAfter("/files/", "")
            val audio = c.server.file(path) ?: throw ApiError(404, "音频不存在")
            val spoken = c.state(AREA).with("spoken").path(path).asText(null)
            val taskId = "asr${c.server.nextId()}"
            c.state(AREA).with("asrTasks").putObject(taskId).put("polls", 0)
                .set<JsonNode>("result", recognise(spoken, audio))
            taskId
        }
        r.api("getRawtextResult") { c ->
            val task = c.state(AREA).with("asrTasks").get(c.need("taskId")) as? ObjectNode ?: throw ApiError(404, "任务不存在")
            val polls = task.path("polls").asInt() + 1
            task.put("polls", polls)
            if (polls < 2) Json.createObjectNode().put("status", 1) else task.get("result")
        }

        // Related content and the coupon an item already carries.
        r.api("getRelationContentList") { c ->
            val type = c.need("contentType").let { if (it == "6") "3" else it }
            c.state(AREA).with("relationContent").withArray(type)
        }
        r.api("carryMarketingActivity") { c ->
            val coupon = c.state(AREA).with("couponLinks").path("${c.need("contentType")}:${c.need("id")}").asText("")
            Json.createObjectNode().put("title", coupon)
        }

        // Live rooms: the appointment switch (2 on, 1 off) can't change once the live has ended (status 3).
        r.api("getLiveRoomInfo") { c -> liveRoom(c) }
        r.api("liveAppointmentSwitch") { c ->
            val room = liveRoom(c)
            if (room.path("status").asInt() == 3) throw ApiError(400, "直播已结束，无法修改预约")
            val enable = c.need("enable").toInt()
            if (enable != 1 && enable != 2) throw ApiError(400, "参数错误 enable=$enable")
            room.put("enableAppointment", enable)
            null
        }

        // Mini-program: submitting starts an audit; refreshing syncs a finished audit and the online version.
        r.api("getXcxInfo") { it.state(AREA).with("xcx") }
        r.api("submitXcxAudit") { c ->
            val xcx = c.state(AREA).with("xcx")
            if (xcx.path("audit").path("status").asInt(-1) == 2) throw ApiError(400, "审核中，请勿重复提交")
            xcx.putObject("audit").put("status", 2).put("checkStatus", 2).put("auditTime", System.currentTimeMillis())
                .put("auditId", "A${c.server.nextId()}").put("failReason", "")
            null
        }
        r.api("refreshXcxInfo") { c ->
            val xcx = c.state(AREA).with("xcx")
            val audit = xcx.get("audit") as? ObjectNode
            if (audit != null && audit.path("status").asInt() == 2) {
                // An audit in progress passes on the first refresh, and the default template and
                // version go online at once. A WeChat mini-program audit is decided by WeChat, can
                // take time and can be rejected with a reason.
                audit.put("status", 0).put("checkStatus", 1).put("auditTime", System.currentTimeMillis())
                xcx.put("currentTemplateId", xcx.path("defaultTemplateId").asInt())
                xcx.put("currentVersion", xcx.path("defaultVersion").asText())
            }
            null
        }
    }

    private fun liveRoom(c: Call): ObjectNode = c.state(AREA).withArray("liveRooms")
        .firstOrNull { it.path("id").asText() == c.str("liveId") } as? ObjectNode ?: throw ApiError(404, "直播不存在")

    /** Subtitles of a recognised audio: the sentences of the text it spoke, or else one segment per 3 s of its length. */
    private fun recognise(spoken: String?, audio: ByteArray): JsonNode {
        val result = Json.createObjectNode().put("status", 2)
        val lines: ArrayNode = result.putArray("asideTextObject")
        // Nothing is heard from the audio. Text given earlier to textToVoice comes back split into
        // sentences, each starting 300 ms per character that precedes it. Any other audio gets one
        // placeholder line per 3 s of its length. Speech recognition instead transcribes what the
        // audio says.
        if (spoken != null) {
            val sentences = Regex("[^，。！？,.!?]+[，。！？,.!?]?").findAll(spoken).map { it.value }.toList()
            var offset = 0
            sentences.forEach {
                lines.addObject().put("startTime", offset * 300L).put("text", it)
                offset += it.length
            }
            result.put("asideText", spoken)
        } else {
            val seconds = max(1, (audio.size - 44) / BYTES_PER_SECOND)
            val text = StringBuilder()
            for (start in 0 until seconds step 3) {
                val line = "第${start / 3 + 1}段录音（${start}s）"
                lines.addObject().put("startTime", start * 1000L).put("text", line)
                text.append(line)
            }
            result.put("asideText", text.toString())
        }
        return result
    }

    private const val BYTES_PER_SECOND = 16000 * 2

    /** A mono 16 kHz 16-bit WAV of [seconds] of silence. */
    fun silentWav(seconds: Int): ByteArray {
        val data = seconds * BYTES_PER_SECOND
        val b = java.nio.ByteBuffer.allocate(44 + data).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        b.put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(16000).putInt(BYTES_PER_SECOND).putShort(2).putShort(16).put("data".toByteArray()).putInt(data)
        return b.array()
    }
}
