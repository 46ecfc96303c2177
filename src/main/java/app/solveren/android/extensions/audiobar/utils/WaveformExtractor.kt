package app.solveren.android.extensions.audiobar.utils

import android.content.Context
import androidx.media3.common.C
import androidx.media3.datasource.DataSourceUtil
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.ContentMetadata
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs

/** A song's waveform, from its audio in the player's caches. */
object WaveformExtractor {
    private const val WINDOW_MS = 10

    /**
     * The loudest sample of each 10 ms of the song [mediaId], read from the first of [caches] that
     * holds all of its audio; null while none does, or when the audio is no 16-bit PCM WAV (the
     * only form read without a decoder). Blocking: call it off the main thread.
     */
    fun extract(context: Context, mediaId: String, caches: List<Cache>): List<Int>? =
        caches.firstNotNullOfOrNull { read(it, mediaId) }?.let(::amplitudes)

    private fun read(cache: Cache, key: String): ByteArray? {
        val length = ContentMetadata.getContentLength(cache.getContentMetadata(key))
        if (length == C.LENGTH_UNSET.toLong() || !cache.isCached(key, 0, length)) return null
        val source = CacheDataSource(cache, null)
        return try {
            source.open(DataSpec.Builder().setUri(key).setKey(key).build())
            DataSourceUtil.readToEnd(source)
        } finally {
            source.close()
        }
    }

    // RIFF/WAVE: the "fmt " chunk (PCM, channels, sample rate, 16 bits) and the "data" chunk.
    private fun amplitudes(wav: ByteArray): List<Int>? {
        val bytes = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN)
        if (wav.size < 12 || String(wav, 0, 4) != "RIFF" || String(wav, 8, 4) != "WAVE") return null
        var channels = 0
        var sampleRate = 0
        var offset = 12
        while (offset + 8 <= wav.size) {
            val id = String(wav, offset, 4)
            val size = bytes.getInt(offset + 4)
            val body = offset + 8
            if (id == "fmt ") {
                if (bytes.getShort(body).toInt() != 1 || bytes.getShort(body + 14).toInt() != 16) return null
                channels = bytes.getShort(body + 2).toInt()
                sampleRate = bytes.getInt(body + 4)
            } else if (id == "data" && channels > 0) {
                val samples = minOf(size, wav.size - body) / 2
                val window = sampleRate * channels * WINDOW_MS / 1000
                return (0 until samples step window).map { start ->
                    (start until minOf(start + window, samples)).maxOf { abs(bytes.getShort(body + it * 2).toInt()) }
                }
            }
            offset = body + size + size % 2
        }
        return null
    }
}
