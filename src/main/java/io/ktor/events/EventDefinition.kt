/*
 * Bundles several unrelated helpers and interface implementations into one class. The
 * constructor's classId picks which security engine getInstance returns. The companion object
 * holds stateless utilities (a case-insensitive string hash, sRGB gamma conversions, a back stack
 * entry factory) and a composable that keeps a stored navigation bar position and Compose state in
 * sync in both directions. The Saver pair turns an Appearance into a four-element list and back.
 * save writes palette, typography, thumbnail roundness and UI roundness at fixed indices, and
 * restore reads the same indices, so the two must change together.
 */
package io.ktor.events

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.Latch
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableHolder
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.graphics.BrushKt
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Lifecycle
import androidx.media3.decoder.Buffer
import androidx.media3.session.MediaController
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavControllerViewModel
import androidx.navigation.NavDestination
import androidx.profileinstaller.ProfileInstaller
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import androidx.work.impl.`WorkDatabase$1`
import app.it.eltavan.rimusic.enums.FontType
import app.it.eltavan.rimusic.enums.NavigationBarPosition
import app.it.eltavan.rimusic.ui.styling.Appearance
import app.it.eltavan.rimusic.ui.styling.BoundedCornerSize
import app.it.eltavan.rimusic.ui.styling.ColorPaletteKt
import app.it.eltavan.rimusic.utils.ContextKt
import com.google.crypto.tink.subtle.EngineWrapper
import io.ktor.util.Encoder
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import java.security.KeyFactory
import java.security.Provider
import java.security.Signature
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.Mac
import kotlin.coroutines.CoroutineContext
import kotlin.math.pow
import kotlin.text.RegexKt

/**
 * classId is fixed at construction and only getInstance reads it; every other override behaves the
 * same for any classId.
 */
class EventDefinition(val classId: Int) : MediaController.Listener,
    ProfileInstaller.DiagnosticsCallback, CoroutineContext.Key<CoroutineContext.Element>,
    SupportSQLiteOpenHelper.Factory, Saver<Appearance, Any>, AutoMigrationSpec,
    EngineWrapper, Encoder {
    companion object {
        /**
         * Uses the same multiply-by-31 scheme as String.hashCode but over lower-cased characters,
         * so "Ab" and "aB" both give 97 * 31 + 98 = 3105; an empty string gives 0, and Int
         * overflow wraps, keeping long inputs in range.
         */
        @JvmStatic
        fun caseInsensitiveHashCode(s: String): Int {
            var hash = 0
            for (index in 0 until s.length) {
                hash = hash * 31 + Character.toLowerCase(s[index]).code
            }
            return hash
        }

        /**
         * Encodes one linear channel in 0..1 to sRGB, with a straight segment near black and a
         * power curve above it; for example 0.214 gives 1.055 * 0.214^(1/2.4) - 0.055, about 0.5,
         * the reverse of srgbToLinear.
         */
        @JvmStatic
        fun linearToSrgb(c: Double) =
            if (c >= 0.0031308) {
            // component_srgb = 1.055 * linear_component ^ (1 / component_power) - 0.055
            1.055 * c.pow(1.0 / 2.4) - 0.055
        } else {
            // component_srgb = 12.92 * linear_component
            12.92 * c
        }

        /**
         * Gives every entry a fresh random UUID string as its id, so two calls for the same
         * destination and arguments still produce distinct entries; the last constructor argument
         * is passed as null.
         */
        @JvmStatic
        fun create(
            o: `WorkDatabase$1`,
            destination: NavDestination,
            bundle: Bundle?,
            state: Lifecycle.State,
            model: NavControllerViewModel?
        ): NavBackStackEntry {
            val id: String = UUID.randomUUID().toString()
            return NavBackStackEntry(
                o,
                destination,
                bundle,
                state,
                model,
                id,
                null,
            )
        }

        /**
         * Reads the stored enum name once per composition and falls back to BottomFloating when
         * the key is missing or no longer names a constant; returning .value makes the calling
         * composable recompose whenever the state changes.
         */
        @JvmStatic
        @Composable
        fun current(): NavigationBarPosition {
            val context = LocalContext.current
            val preferences = ContextKt.getPreferences(context as Context)
            val savedPosition = preferences.getString("navigationBarPosition", null)?.let {
                try {
                    NavigationBarPosition.valueOf(it)
                } catch (_: IllegalArgumentException) {
                    NavigationBarPosition.BottomFloating
                }
            } ?: NavigationBarPosition.BottomFloating
            // Compose calls equivalent(old, new) on each assignment, so the preference write
            // happens only when the value really differs; apply() commits asynchronously and does
            // not block the composition.
            val navigationBarPosition = remember {
                // The state writes every new value back to the preferences
                mutableStateOf(savedPosition, object : SnapshotMutationPolicy<NavigationBarPosition> {
                    override fun equivalent(a: NavigationBarPosition, b: NavigationBarPosition): Boolean {
                        val equals = a == b
                        if (!equals) {
                            preferences.edit().putString("navigationBarPosition", b.name).apply()
                        }
                        return equals
                    }
                })
            }
            // Picks up changes made elsewhere to the same key. An unreadable or unknown name keeps
            // the current value rather than resetting to BottomFloating as the first read does,
            // and other keys are ignored.
            val listener = remember(preferences) {
                SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
                    when (key) {
                        "navigationBarPosition" -> navigationBarPosition.value =
                            sharedPreferences.getString(key, null)?.let {
                                try {
                                    NavigationBarPosition.valueOf(it)
                                } catch (_: IllegalArgumentException) {
                                    null
                                }
                            } ?: navigationBarPosition.value

                    }
                }
            }
            // Keyed on preferences and listener, so a new instance of either unregisters the old
            // listener before registering the new one, and leaving the composition always removes
            // it.
            DisposableEffect(preferences, listener) {
                preferences.registerOnSharedPreferenceChangeListener(listener)
                onDispose {
                    preferences.unregisterOnSharedPreferenceChangeListener(listener)
                }
            }
            return navigationBarPosition.value
        }

        /**
         * Inverse of linearToSrgb. The threshold 0.04045 is about 12.92 * 0.0031308, so both
         * branches meet. Example: 0.5 gives about 0.214.
         */
        @JvmStatic
        fun srgbToLinear(c: Double) =
            if (c >= 0.04045) {
            // linear_component = ((component_srgb + 0.055) / 1.055) ^ component_power
            ((c + 0.055) / 1.055).pow(2.4)
        } else {
            // linear_component = component_srgb / 12.92
            c / 12.92
        }
    }

    /**
     * Passes the Latch fields positionally as context, name, buffer and open flag; each cast
     * throws ClassCastException if the field holds another type.
     */
    override fun create(context: Latch): SupportSQLiteOpenHelper {
        return FrameworkSQLiteOpenHelper(context.lock as Context, context.awaiters as String?, context.spareList as Buffer?, context._isOpen)
    }

    /**
     * Maps classId 20 to Cipher, 21 to KeyFactory, 22 to Mac and any other value to Signature. A
     * null provider searches the installed providers, while a non-null one restricts lookup to it,
     * and an unknown algorithm fails with the JCA exception.
     */
    override fun getInstance(s: String?, provider: Provider?): Any {
        return when (classId) {
            20 -> if (provider == null) Cipher.getInstance(s) else Cipher.getInstance(s, provider)
            21 -> if (provider == null) KeyFactory.getInstance(s) else KeyFactory.getInstance(
                s,
                provider
            )

            22 -> if (provider == null) Mac.getInstance(s) else Mac.getInstance(s, provider)
            else -> if (provider == null) Signature.getInstance(s) else Signature.getInstance(
                s,
                provider
            )
        }
    }

    override fun onDiagnosticReceived() {

    }

    override fun onResultReceived(i: Int, o: Any?) {

    }

    /**
     * Expects the list layout written by save: [palette pair, typography list, thumbnail
     * roundness, UI roundness]. The roundness entries may come back as Float or Int, and anything
     * else falls back to 12 and 20.
     */
    override fun restore(o: Any): Appearance {
        val serializable = o as List<*>
        val thumbnailRoundness = (serializable[2] as? Float) ?: (serializable[2] as? Int)?.toFloat() ?: 12f
        val uiRoundness = (serializable[3] as? Float) ?: (serializable[3] as? Int)?.toFloat() ?: 20f
        val serializable1 = serializable[0] as List<*>
        val index = serializable1[0] as Int
        // Indices 0 to 3 pick the fixed palettes. Any other value is treated as an ARGB accent
        // color, converted to hue, saturation and lightness, and combined with the stored dark
        // flag.
        val colorPalette = when (index) {
            0 -> ColorPaletteKt.DefaultDarkColorPalette
            1 -> ColorPaletteKt.DefaultLightColorPalette
            2 -> ColorPaletteKt.PureBlackColorPalette
            3 -> ColorPaletteKt.ModernBlackColorPalette
            else -> ColorPaletteKt.dynamicColorPaletteOf(
                FloatArray(3).also { ColorUtils.colorToHSL(index, it) }, serializable1[1] as Boolean
            )
        }
        val serializable2 = serializable[1] as List<*>
        // Reads text color, default-font flag, font-padding flag and font type in the order save
        // writes them.
        val font = RegexKt.typographyOf_Iv8Zu3U(
            serializable2[0] as Long,
            serializable2[1] as Boolean,
            serializable2[2] as Boolean,
            serializable2[3] as FontType
        )
        // At 48 or more the thumbnail becomes a circle. Below that, for example 30, all four
        // corners get BoundedCornerSize(30, 0.25f).
        val thumbnailShape = if (thumbnailRoundness >= 48f) RoundedCornerShapeKt.CircleShape else {
            val size = BoundedCornerSize(thumbnailRoundness, 0.25f)
            RoundedCornerShape(size, size, size, size)
        }
        val uiRoundnessSize = BoundedCornerSize(uiRoundness, 0.4f)
        return Appearance(
            colorPalette,
            font,
            thumbnailShape,
            RoundedCornerShape(uiRoundnessSize, uiRoundnessSize, uiRoundnessSize, uiRoundnessSize),
        )
    }

    /**
     * The result holds only lists, numbers, booleans and an enum, which restore casts back by
     * position.
     */
    override fun save(saveableStateHolder: SaveableHolder, value: Appearance): Any {
        val thumbnailShape = value.thumbnailShape
        // Only topStart is read, since restore always builds all four corners equal. A
        // RoundedCornerShape whose corner is not a BoundedCornerSize saves 12, and any other shape
        // saves 48.
        val thumbnailRoundness = when (thumbnailShape) {
            is RoundedCornerShape -> {
                val topStart = thumbnailShape.topStart
                when (topStart) {
                    is BoundedCornerSize -> topStart.dp
                    else -> 12f
                }
            }
            else -> 48f
        }
        val uiRoundnessShape = value.uiRoundnessShape
        // Falls back to 20, the same default restore uses when the entry is missing or of another
        // type.
        val uiRoundness = when (uiRoundnessShape) {
            is RoundedCornerShape -> {
                val topStart = uiRoundnessShape.topStart
                when (topStart) {
                    is BoundedCornerSize -> topStart.dp
                    else -> null
                }
            }
            else -> null
        } ?: 20f
        val colorPalette = value.colorPalette
        return listOf(
            listOf(
                when {
                    // Identity checks, so only the shared palette objects map to 0 to 3; an
                    // equal-looking copy is stored as its accent ARGB value together with isDark.
                    colorPalette === ColorPaletteKt.DefaultDarkColorPalette -> 0
                    colorPalette === ColorPaletteKt.DefaultLightColorPalette -> 1
                    colorPalette === ColorPaletteKt.PureBlackColorPalette -> 2
                    colorPalette === ColorPaletteKt.ModernBlackColorPalette -> 3
                    else -> BrushKt.toArgb_8_81llA(colorPalette.accent)
                },
                colorPalette.isDark
            ),
            listOf(
                value.typography.xxs.getColor_0d7_KjU(),
                value.typography.xxs.spanStyle.fontFamily == FontFamily.Default,
                value.typography.xxs.platformStyle?.paragraphStyle?.includeFontPadding == true,
                FontType.Rubik
            ),
            thumbnailRoundness, uiRoundness
        )
    }

    override fun decode(
        input: ByteReadChannel,
        context: CoroutineContext
    ): ByteReadChannel {
        throw NullPointerException()
    }

    override fun encode(
        input: ByteReadChannel,
        context: CoroutineContext
    ): ByteReadChannel {
        throw NullPointerException()
    }

    override fun encode(input: ByteWriteChannel, context: CoroutineContext): ByteWriteChannel {

        throw NullPointerException()
    }

}
