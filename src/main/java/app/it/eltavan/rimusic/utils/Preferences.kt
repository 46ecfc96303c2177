/*
 * Exposes SharedPreferences entries as Compose MutableState. The first read fills the state, a
 * change listener keeps it in step with later writes from anywhere, and assigning the state writes
 * through to storage. read and write map Boolean, Int, Long, Float, String and enums (stored by
 * name) to the matching SharedPreferences calls, and raise an error for any other type.
 */
package app.it.eltavan.rimusic.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.edit

/** The app's settings. */
val Context.preferences: SharedPreferences
    get() = getSharedPreferences("settings", Context.MODE_PRIVATE)

/** The setting [key] of the app's settings as a state; writing the state stores it. */
@Composable
fun <T> rememberPreference(key: String, defaultValue: T): MutableState<T> =
    LocalContext.current.preferences.rememberPreference(key, defaultValue)

/** The setting [key] as a state that follows the stored value; writing the state stores it. */
@Composable
fun <T> SharedPreferences.rememberPreference(key: String, defaultValue: T): MutableState<T> {
    // Keyed on the preferences and the key, so a new key reads afresh; after this first read,
    // changes arrive only through the listener.
    val stored = remember(this, key) { mutableStateOf(read(key, defaultValue)) }
    DisposableEffect(this, key) {
        // Only a change to this key triggers a reread; the value is reread even when this state
        // made the write.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changed ->
            if (changed == key) stored.value = read(key, defaultValue)
        }
        registerOnSharedPreferenceChangeListener(listener)
        // The listener is removed when this leaves composition or the key changes, before a new
        // one is registered.
        onDispose { unregisterOnSharedPreferenceChangeListener(listener) }
    }
    return remember(stored) { PreferenceState(this, key, stored) }
}

private class PreferenceState<T>(
    private val preferences: SharedPreferences,
    private val key: String,
    private val stored: MutableState<T>,
) : MutableState<T> {
    override var value: T
        get() = stored.value
        set(value) {
            // The in-memory state updates first so the UI changes at once; edit then stores the
            // value with apply, which does not wait for the disk.
            stored.value = value
            preferences.edit { write(key, value) }
        }

    override fun component1(): T = value

    override fun component2(): (T) -> Unit = { value = it }
}

/**
 * An enum is matched by its stored name; a missing name, or one that no constant has, gives
 * defaultValue. A null default falls to the error branch.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> SharedPreferences.read(key: String, defaultValue: T): T = when (defaultValue) {
    is Boolean -> getBoolean(key, defaultValue)
    is Int -> getInt(key, defaultValue)
    is Long -> getLong(key, defaultValue)
    is Float -> getFloat(key, defaultValue)
    is String -> getString(key, defaultValue)
    is Enum<*> -> getString(key, null)
        ?.let { name -> defaultValue.declaringJavaClass.enumConstants.firstOrNull { it.name == name } } ?: defaultValue
    else -> error("No preference of type ${defaultValue?.javaClass}")
} as T

/**
 * Writes the same types that read understands; an enum is written as its name so read can find the
 * constant again.
 */
private fun SharedPreferences.Editor.write(key: String, value: Any?) {
    when (value) {
        is Boolean -> putBoolean(key, value)
        is Int -> putInt(key, value)
        is Long -> putLong(key, value)
        is Float -> putFloat(key, value)
        is String -> putString(key, value)
        is Enum<*> -> putString(key, value.name)
        else -> error("No preference of type ${value?.javaClass}")
    }
}
