/*
 * Records microphone audio to a WAV file in the cache through one shared instance.
 * startRecordAndFile opens an AudioRecord and a writer thread that appends audio after a 44-byte
 * placeholder. stopRecordAndFile clears the volatile isRecord flag and joins that thread, which
 * then stops the recorder and writes the real header. The file at outPutFileName is complete only
 * after stop returns.
 */
package com.briralia.handshop.utils

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import java.io.File
import java.io.RandomAccessFile

/** Records the microphone to a 16 kHz mono 16-bit WAV file ([outPutFileName]). */
class AudioRecordHelper private constructor() {
    @Volatile
    var isRecord = false
        private set

    /** The file of the last recording. */
    var outPutFileName: String = ""
        private set

    private var thread: Thread? = null

    @SuppressLint("MissingPermission") // callers ask for RECORD_AUDIO first
    @Synchronized
    fun startRecordAndFile(ctx: Context) {
        // A second start during recording is ignored, so outPutFileName keeps pointing at the
        // current file.
        if (isRecord) return
        val dir = File(ctx.cacheDir, "record").apply { mkdirs() }
        val file = File(dir, "record_${System.currentTimeMillis()}.wav")
        outPutFileName = file.path
        val bufSize = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
            .coerceAtLeast(RATE / 5)
        val record = AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufSize)
        isRecord = true
        record.startRecording()
        thread = Thread {
            RandomAccessFile(file, "rw").use { out ->
                out.setLength(0)
                out.write(ByteArray(44))
                val buf = ByteArray(bufSize)
                val start = System.currentTimeMillis()
                var written = 0L
                while (isRecord) {
                    // never more than real time: a source that returns at once (no microphone) is paced
                    if (written > (System.currentTimeMillis() - start) * RATE * 2 / 1000) {
                        Thread.sleep(10)
                        continue
                    }
                    val n = record.read(buf, 0, buf.size)
                    if (n > 0) {
                        out.write(buf, 0, n)
                        written += n
                    } else Thread.sleep(10)
                }
                record.stop()
                record.release()
                // The data length is the file size minus the 44-byte header; stopping the recorder
                // first means no more bytes arrive.
                writeWavHeader(out, (out.length() - 44).toInt())
            }
        }.apply { start() }
    }

    /** Stops recording and waits until the file is complete. */
    fun stopRecordAndFile() {
        isRecord = false
        thread?.join()
        thread = null
    }

    private fun writeWavHeader(out: RandomAccessFile, dataLen: Int) {
        fun le(v: Int, n: Int) = ByteArray(n) { (v shr (8 * it) and 0xff).toByte() }
        out.seek(0)
        // Writes a PCM header: RIFF size 36 + data, a 16-byte fmt chunk, format 1, 1 channel,
        // 16000 Hz, byte rate 32000, block align 2, 16 bits, then the data length, all
        // little-endian.
        out.write("RIFF".toByteArray()); out.write(le(36 + dataLen, 4)); out.write("WAVEfmt ".toByteArray())
        out.write(le(16, 4)); out.write(le(1, 2)); out.write(le(1, 2)); out.write(le(RATE, 4))
        out.write(le(RATE * 2, 4)); out.write(le(2, 2)); out.write(le(16, 2))
        out.write("data".toByteArray()); out.write(le(dataLen, 4))
    }

    companion object {
        private const val RATE = 16000
        private val helper by lazy { AudioRecordHelper() }

        @JvmStatic
        fun getInstance(): AudioRecordHelper = helper
    }
}
