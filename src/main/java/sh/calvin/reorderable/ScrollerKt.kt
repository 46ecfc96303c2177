/*
 * Builds state for composables. init reads a stored HomeItemSize name into a remembered state,
 * writes edits back to preferences, and reloads the value when the key changes elsewhere.
 * rememberScroller remembers a Scroller whose speed provider is turned from pixels per 100 ms into
 * pixels per second.
 */
package sh.calvin.reorderable

import android.content.SharedPreferences

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.DisposableEffect
import androidx.core.content.edit

import app.it.eltavan.rimusic.enums.HomeItemSize
import app.it.eltavan.rimusic.ui.components.LocalMenuState
import app.it.eltavan.rimusic.utils.getPreferences
import app.it.eltavan.rimusic.utils.Preference
import app.it.eltavan.rimusic.utils.mutableStatePreferenceOf
import app.solveren.android.components.tab.LikeComponent

@Composable
internal fun init(key: Preference.Key<HomeItemSize>): LikeComponent {
    val menuState = LocalMenuState.current
    val context = LocalContext.current
    val preferences = context.getPreferences()
    val state = remember {
        // An unknown stored name falls back to the key's default
        val initial = preferences.getString(key.key, null)?.let {
            try {
                HomeItemSize.valueOf(it)
            } catch (e: IllegalArgumentException) {
                null
            }
        } ?: key.default
        // The callback stores the enum's name, which is the same form that valueOf parses back
        // when the value is read.
        mutableStatePreferenceOf(initial) {
            preferences.edit { putString(key.key, it.name) }
        }
    }
    // The listener is remembered per preferences object and key, so the instance that is
    // registered is the same one that is later unregistered.
    val PreferenceListener = remember(preferences, key.key) {
        SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, changedKey ->
            if (changedKey == key.key) {
                // This parses the value the same way as the initial read, so a removed or
                // unrecognised value resets the state to key.default.
                state.value = sharedPreferences.getString(key.key, null)?.let {
                    try {
                        HomeItemSize.valueOf(it)
                    } catch (e: IllegalArgumentException) {
                        null
                    }
                } ?: key.default
            }
        }
    }
    // onDispose removes the listener when the composable leaves or its keys change, so the
    // listener does not outlive the composition.
    DisposableEffect(preferences, PreferenceListener) {
        preferences.registerOnSharedPreferenceChangeListener(PreferenceListener)
        onDispose { preferences.unregisterOnSharedPreferenceChangeListener(PreferenceListener) }
    }
    return LikeComponent(menuState, state)
}

/**
 * Create and remember a [Scroller] for [state]
 *
 * @param pixelAmountProvider The number of pixels to scroll in each 100 ms period
 */
@Composable
internal fun rememberScroller(
    state: ScrollableState,
    pixelAmountProvider: () -> Float,
): Scroller {
    val scope = rememberCoroutineScope()
    // Reading the provider through updated state lets the remembered Scroller see the newest
    // provider without being rebuilt.
    val pixelAmountProviderUpdated by rememberUpdatedState(pixelAmountProvider)
    val durationUpdated by rememberUpdatedState(100L)
    val scroller =
        remember(
            state,
            scope,
            100L
        ) {
            Scroller(
                state = state,
                scope = scope,
                pixelAmountProvider = {
                    pixelAmountProviderUpdated() / (durationUpdated / 1000f)
                }
            )
        }
    return scroller
}
