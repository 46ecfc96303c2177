/*
 * Loads waveform amplitudes for a media item into two Compose state holders shared with the
 * caller, running extraction on the IO dispatcher and retrying until a list is obtained or the
 * coroutine is cancelled. amplitudes is cleared first, and isExtracting is raised before the first
 * round and lowered after each round.
 */
package app.solveren.android.extensions.audiobar.views

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.media3.datasource.cache.Cache

import app.it.eltavan.rimusic.models.ui.UiMedia
import app.solveren.android.extensions.audiobar.utils.WaveformExtractor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.loadAmplitudes(
    media: UiMedia?,
    context: Context,
    caches: List<Cache>,
    amplitudes: MutableState<List<Int>?>,
    isExtracting: MutableState<Boolean>,
) {
    if (media == null) {
        amplitudes.value = null
        isExtracting.value = false
        return
    }
    amplitudes.value = null
    isExtracting.value = true
    // The loop ends only once a non-null list has been stored or the scope is cancelled, and
    // isActive is checked only between rounds.
    while (amplitudes.value == null && isActive) {
        // Jusqu'à 6 tentatives d'extraction, espacées de 500 ms.
        var loaded: List<Int>? = null
        for (attempt in 0 until 6) {
            loaded =
                withContext(Dispatchers.IO) {
                    WaveformExtractor.extract(context, media.id, caches)
                }
            if (loaded != null) break
            delay(500L)
        }
        amplitudes.value = loaded
        isExtracting.value = false
        // Échec : nouvel essai après 5 s.
        if (loaded == null) delay(5000L)
    }
}
