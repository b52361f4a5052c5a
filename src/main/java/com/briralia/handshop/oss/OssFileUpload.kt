/*
 * Uploads one file by an HTTP PUT of its raw bytes to Config.fileHost plus ossPath, through the
 * shared HttpApiService client. newCall builds a streaming body that reads the file in 8 KiB
 * chunks and reports whole-percent progress to the listener. putObjectFromLocalFile runs the call
 * blocking; asyncPutObjectFromLocalFile enqueues it. Both report a 2xx response as onSucceed and
 * any other response or IOException as onFail. The listener must be set before starting to get any
 * callbacks.
 */
package com.briralia.handshop.oss

import android.content.Context
import com.briralia.handshop.Config
import com.briralia.handshop.http.HttpApiService
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import okio.source
import java.io.File
import java.io.IOException

/**
 * Uploads a local file to the file store at [ossPath] (PUT [Config.fileHost] + path), where
 * `ImageProxy.makeHttpUrl(ossPath)` then serves it. Listener callbacks arrive off the main thread.
 */
class OssFileUpload private constructor(private val ossPath: String, private val localPath: String) {

    interface UploadStateListener {
        fun onFail()
        /** e.g. "45%" */
        fun progress(progress: String?)
        fun onSucceed()
    }

    private var listener: UploadStateListener? = null

    fun setUploadStateListener(listener: UploadStateListener): OssFileUpload = apply { this.listener = listener }

    /** Uploads now, on this thread; true when the file was stored. */
    fun putObjectFromLocalFile(): Boolean = try {
        // execute blocks the calling thread. use closes the response, and isSuccessful means a 2xx
        // status.
        newCall().execute().use { it.isSuccessful }.also { if (it) listener?.onSucceed() else listener?.onFail() }
    } catch (e: IOException) {
        listener?.onFail()
        false
    }

    /** Starts the upload in the background; cancel() on the returned call stops it. */
    fun asyncPutObjectFromLocalFile(): Call = newCall().apply {
        enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener?.onFail()
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response after the status is checked.
                response.use { if (it.isSuccessful) listener?.onSucceed() else listener?.onFail() }
            }
        })
    }

    private fun newCall(): Call {
        // The file is only opened when the body is written, so its length and contents are read at
        // send time.
        val file = File(localPath)
        val body = object : RequestBody() {
            override fun contentType() = "application/octet-stream".toMediaType()
            override fun contentLength() = file.length()
            override fun writeTo(sink: BufferedSink) {
                // coerceAtLeast(1) keeps the division defined for an empty file, whose first read
                // returns -1 and so reports no progress at all.
                val total = file.length().coerceAtLeast(1)
                var done = 0L
                var shown = -1L
                file.source().use { src ->
                    while (true) {
                        // Reads up to 8192 bytes straight into the sink's buffer; emit then pushes
                        // them out before the next read.
                        val n = src.read(sink.buffer, 8192)
                        if (n < 0) break
                        sink.emit()
                        done += n
                        // For a 20,000-byte file the first chunk gives 8192*100/20000 = 40, so
                        // "40%", then "81%", then "100%".
                        val p = done * 100 / total
                        // Progress is reported only when the whole percent changes.
                        if (p != shown) listener?.progress("$p%").also { shown = p }
                    }
                }
            }
        }
        // Leading slashes are stripped from ossPath before it is appended, so "/a.jpg" and "a.jpg"
        // give the same URL.
        return HttpApiService.client.newCall(Request.Builder().url(Config.fileHost + ossPath.trimStart('/')).put(body).build())
    }

    companion object {
        @JvmStatic
        fun with(ctx: Context?, ossPath: String, localPath: String) = OssFileUpload(ossPath, localPath)
    }
}
