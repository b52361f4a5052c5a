// Stand-in for the app's backend server, which can't be had: a small HTTP server (JDK com.sun.net.httpserver)
// on loopback that answers POST /api/<name> with {"code","msg","data"} computed from the request and an
// in-memory state, and stores uploaded files (PUT /files/<path>) and serves them back (GET /files/<path>),
// as it does a small file it makes for every file path the seed names (a blank image, a silent sound).
// The state is seeded from one data file (stubs/data.json, or -Dstub.data=<file>), a top-level key per area;
// each area registers its handlers in its own <Area>Routes.kt.
package com.briralia.stubserver

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.atomic.AtomicLong
import javax.imageio.ImageIO

/** A reply that is not a success: the client sees {"code":code,"msg":msg}. */
class ApiError(val code: Int, msg: String) : RuntimeException(msg)

/** One call of POST /api/<name>: its query (and form) fields and its JSON body (an empty object when none). */
class Call(val server: StubServer, val name: String, val query: Map<String, String>, val body: JsonNode) {
    /** The state of one area (a key of the data file), changed in place. */
    fun state(area: String): ObjectNode = server.state(area)
    fun str(k: String): String? = query[k]
    fun long(k: String): Long? = query[k]?.toLongOrNull()
    fun int(k: String): Int? = query[k]?.toIntOrNull()
    fun <T> body(cls: Class<T>): T = Json.treeToValue(body, cls)
    /** A required field, else an error reply. */
    fun need(k: String): String = query[k] ?: throw ApiError(400, "缺少参数 $k")
    /** [o] with its [key], a path in the file store, as the full URL it is served at (as the backend answers). */
    fun fileUrl(o: ObjectNode, key: String): ObjectNode = o.apply {
        val v = path(key).asText("")
        if (v.isNotEmpty() && !v.startsWith("http")) put(key, server.url + "files/" + v)
    }
}

val Json: ObjectMapper = ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

/** Handlers by API name. A handler returns the reply's data (any value Jackson can write; null is fine). */
class Router {
    internal val handlers = HashMap<String, (Call) -> Any?>()
    fun api(name: String, handler: (Call) -> Any?) {
        check(handlers.put(name, handler) == null) { "api $name registered twice" }
    }
}

class StubServer private constructor(port: Int, private val dataFile: File) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val router = Router()
    private val ids = AtomicLong()
    private var seed: ObjectNode = Json.readTree(dataFile) as ObjectNode
    private var state: ObjectNode = seed.deepCopy()
    private val seedFiles = HashMap<String, ByteArray>().also { filesNamed(seed, it) }
    private val files = HashMap(seedFiles)

    /** Base URL of the API, e.g. http://127.0.0.1:PORT/ */
    val url: String get() = "http://${server.address.address.hostAddress}:${server.address.port}/"

    init {
        listOf<(Router) -> Unit>(CommonRoutes::register, BlastStoreRoutes::register, DouyinRoutes::register,
            FragmentRoutes::register, MiscRoutes::register).forEach { it(router) }
        server.createContext("/") { ex -> synchronized(this) { ex.use { handle(it) } } }
        server.start()
    }

    /** The state of one area (a key of the data file): handlers read and change it in place. */
    fun state(area: String): ObjectNode = synchronized(this) { state.with(area) }

    /** A new id, unique for this server run. */
    fun nextId(): Long = 100000 + ids.incrementAndGet()

    /** Forgets every change: the state as in the data file, only the files it names. */
    @Synchronized
    fun reset() {
        state = seed.deepCopy()
        files.clear()
        files += seedFiles
        ids.set(0)
    }

    /** Whether a file was uploaded at [path] (as PUT /files/<path>). */
    @Synchronized
    fun file(path: String): ByteArray? = files[path.trimStart('/')]

    /** Stores a file the server itself made (e.g. synthesised audio), served as GET /files/<path>. */
    @Synchronized
    fun putFile(path: String, bytes: ByteArray) {
        files[path.trimStart('/')] = bytes
    }

    fun stop() = server.stop(0)

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.rawPath
        when {
            path.startsWith("/api/") -> {
                val q = fields(ex.requestURI.rawQuery).toMutableMap()
                val raw = ex.requestBody.readBytes()
                val type = ex.requestHeaders.getFirst("Content-Type").orEmpty()
                var body: JsonNode = Json.createObjectNode()
                if (type.startsWith("application/x-www-form-urlencoded")) q += fields(String(raw))
                else if (raw.isNotEmpty()) body = Json.readTree(raw)
                val name = path.removePrefix("/api/")
                val reply = Json.createObjectNode()
                try {
                    val h = router.handlers[name] ?: throw ApiError(404, "接口不存在: $name")
                    reply.put("code", 0).put("msg", "").set<JsonNode>("data", Json.valueToTree(h(Call(this, name, q, body))))
                } catch (e: ApiError) {
                    reply.put("code", e.code).put("msg", e.message).putNull("data")
                } catch (e: Exception) {
                    reply.put("code", 500).put("msg", e.toString()).putNull("data")
                }
                send(ex, 200, "application/json; charset=utf-8", Json.writeValueAsBytes(reply))
            }
            path.startsWith("/files/") -> {
                val key = URLDecoder.decode(path.removePrefix("/files/"), "UTF-8")
                when (ex.requestMethod) {
                    "PUT", "POST" -> { files[key] = ex.requestBody.readBytes(); send(ex, 200, "text/plain", byteArrayOf()) }
                    else -> files[key]?.let { send(ex, 200, contentType(key), it) } ?: send(ex, 404, "text/plain", byteArrayOf())
                }
            }
            else -> send(ex, 404, "text/plain", byteArrayOf())
        }
    }

    /** A file for each file path (e.g. media/w31.mp4) among the values of [n]: a blank image, a silent sound. */
    private fun filesNamed(n: JsonNode, out: MutableMap<String, ByteArray>) {
        val path = n.asText()
        if (n.isContainerNode) n.forEach { filesNamed(it, out) }
        else if (n.isTextual && Regex("[\\w/]+/[\\w.]+\\.(jpg|png|mp3|mp4)").matches(path)) out[path] = when (val ext = path.substringAfterLast('.')) {
            "mp3" -> FragmentRoutes.silentWav(1)
            "mp4" -> path.toByteArray() // no video encoder here
            else -> image(BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB), ext)
        }
    }

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.write(bytes)
    }

    private fun contentType(name: String) = when (name.substringAfterLast('.').lowercase()) {
        "jpg", "jpeg" -> "image/jpeg"; "png" -> "image/png"; "gif" -> "image/gif"; "mp4" -> "video/mp4"
        "mp3" -> "audio/mpeg"; "aac", "m4a" -> "audio/aac"; "wav" -> "audio/wav"; "json" -> "application/json"
        else -> "application/octet-stream"
    }

    private fun fields(s: String?): Map<String, String> = s.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }

    companion object {
        /** The running server of this JVM, if any. */
        @Volatile
        var current: StubServer? = null
            private set

        /** Starts the server on loopback ([port] 0: any free port) with the data file of `-Dstub.data` or stubs/data.json. */
        @JvmStatic
        @Synchronized
        fun start(port: Int = 0, dataFile: File = File(System.getProperty("stub.data") ?: "stubs/data.json")): StubServer =
            current ?: StubServer(port, dataFile).also { current = it }
    }
}

/** [img] written as a PNG or JPEG file. */
fun image(img: BufferedImage, format: String): ByteArray = ByteArrayOutputStream().also { ImageIO.write(img, format, it) }.toByteArray()

/** Runs the stand-in alone: `[port]` (default: any free port); prints its URL and serves until killed. */
fun main(args: Array<String>) {
    val s = StubServer.start(args.firstOrNull()?.toInt() ?: 0)
    println("stand-in server at ${s.url}")
}
