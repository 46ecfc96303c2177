/*
 * Packs many unrelated two-argument callbacks into one Function2 class. Each instance carries an
 * integer chosen at construction, and invoke switches on it to run a single body. Most bodies are
 * Compose content lambdas that take the current GapComposer and an Int of changed flags, ask the
 * composer whether the body must run, and then either emit an icon, text or surface or skip the
 * group. The other bodies log a failed add-to-playlist with the playlist name, test the first
 * element of a FloatArray against a range, or read one character from a CharSequence. The selector
 * is a val, so an instance keeps the body its constructor picked.
 */
package io.ktor.client.plugins

import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.glance.GlanceThemeKt
import androidx.tracing.Trace

import app.it.eltavan.rimusic.models.PlaylistPreview
import app.solveren.android.Dependencies
import app.solveren.android.components.dialog.TextInputDialog

import coil3.util.UtilsKt

import com.nevar.nzik.R

import timber.log.Timber

/**
 * Several two-argument lambdas in one class; `$r8$classId` selects which one [invoke] runs.
 */
public class `HttpRequestRetryConfig$$ExternalSyntheticLambda1` : Function2<Any?, Any?, Any?> {
    /**
     * Read-only branch selector fixed by the constructor. Values 0 to 28 pick a named branch in
     * invoke, and every other value, negatives included, falls to the character-lookup branch.
     */
    public val `$r8$classId`: Int

    /**
     * Yields an instance that runs branch 27, the visualizer call.
     */
    public constructor(i: Int) {
        this.`$r8$classId` = 27
    }

    /**
     * Uses i directly as the branch selector. The Byte is not stored; it only gives this
     * constructor a parameter list distinct from the one-Int form.
     */
    public constructor(i: Int, b: Byte) {
        this.`$r8$classId` = i
    }

    /**
     * Takes the branch selector from i. The dialog argument is not kept in any field.
     */
    public constructor(textInputDialog: TextInputDialog, i: Int) {
        this.`$r8$classId` = i
    }

    /**
     * Both arguments arrive untyped, so each branch casts them to the types it expects. Calling a
     * branch with the wrong types ends in ClassCastException, and so does a null second argument
     * in the Int casts. Every branch returns Unit except branch 4, which returns a Boolean, and
     * the fallback, which returns a Char.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        val unit = Unit
        // Shared starting modifier for the padding and size chains built in branch 3 and in
        // branches 16 to 28.
        val modifier: Modifier = Modifier.Companion
        when (this.`$r8$classId`) {
            0 -> {
                // Branches 0, 8, 9 and 11 read neither argument and return Unit at once.
                return unit
            }
            1 -> {
                val composer = first as GapComposer
                val changed = second as Int
                // Bit 0 of changed and whether its low two bits equal 2 are passed to
                // shouldExecute. For example, changed = 2 gives (false, 0) and changed = 3 gives
                // (true, 1). When the composer reports that the body need not run, skipToGroupEnd
                // moves past the group. Branches 1, 2, 7, 17 and 18 emit nothing in either case.
                if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            2 -> {
                val composer = first as GapComposer
                val changed = second as Int
                if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            3 -> {
                val composer = first as GapComposer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Wraps a content lambda from Dependencies in a Surface with a transparent
                    // color, so the surface adds no fill of its own. The trailing integers are
                    // passed as they stand.
                    SurfaceKt.Surface_T9BRK9s(
                        OffsetKt.`padding_VpY3zN4$default`(modifier, 0.0f, 0.0f, 1), null,
                        Color.Transparent, 0L, 0.0f, 0.0f, null, Dependencies.`lambda$1228003211`, composer,
                        12583302, 122
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            4 -> {
                val value = (second as FloatArray)[0]
                // Returns true when the first element lies outside 36 to 100 inclusive. For
                // example, 20 gives true, 36 and 100 give false, and NaN gives true because both
                // comparisons fail. The first argument is not read, and an empty array throws
                // ArrayIndexOutOfBoundsException.
                return !(36.0f <= value && value <= 100.0f)
            }
            5 -> {
                val composer = first as GapComposer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Opens and at once closes an empty replaceable group, so the composition
                    // records a group with no content when the body runs. Branch 6 does the same
                    // under a different key.
                    composer.startReplaceGroup(123431347)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            6 -> {
                val composer = first as GapComposer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.startReplaceGroup(54489342)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            7 -> {
                val composer = first as GapComposer
                val changed = second as Int
                if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            8 -> {
                return unit
            }
            9 -> {
                return unit
            }
            10 -> {
                val error = first as Throwable
                val preview = second as PlaylistPreview
                // Logs the failure through Timber with the playlist name, then prints the stack
                // trace separately. Branches 12, 13 and 14 do the same with a different screen
                // label in the message.
                Timber.e("Failed to add songs to playlist ${preview.playlist.name} on PlayerItemMenu")
                error.printStackTrace()
                return unit
            }
            11 -> {
                return unit
            }
            12 -> {
                val error = first as Throwable
                val preview = second as PlaylistPreview
                Timber.e("Failed to add songs to playlist ${preview.playlist.name} on SearchItemMenu")
                error.printStackTrace()
                return unit
            }
            13 -> {
                val error = first as Throwable
                val preview = second as PlaylistPreview
                Timber.e("Failed to add songs to playlist ${preview.playlist.name} on HomeSongs")
                error.printStackTrace()
                return unit
            }
            14 -> {
                val error = first as Throwable
                val preview = second as PlaylistPreview
                Timber.e("Failed to add songs to playlist ${preview.playlist.name} on VideoItemMenu")
                error.printStackTrace()
                return unit
            }
            15 -> {
                val composer = first as GapComposer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Shows the enter-the-lyrics prompt in the palette's disabled text color,
                    // passing zero, null or false for the remaining style arguments.
                    TextKt.Text_Nvy7gAk(
                        Trace.stringResource(R.string.enter_the_lyrics, composer), null,
                        Dependencies.colorPalette(composer).textDisabled, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 262138
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            16 -> {
                val composer = first as GapComposer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Draws a backspace icon at size 18 in the accent color, with the localized
                    // clear label as its description, unlike the arrow branches, which pass no
                    // description.
                    val painterResource: Painter = GlanceThemeKt.painterResource(R.drawable.backspace_outline, composer, 0)
                    val stringResource = Trace.stringResource(R.string.clear, composer)
                    val accent = Dependencies.colorPalette(composer).accent
                    IconKt.Icon_ww6aTOc(painterResource, stringResource, SizeKt.size_3ABfNKs(modifier, 18.0f), accent, composer, 392, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            17 -> {
                val composer = first as GapComposer
                val changed = second as Int
                if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            18 -> {
                val composer = first as GapComposer
                val changed = second as Int
                if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            19 -> {
                val composer = first as GapComposer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Branches 19 to 22 and 23 to 26 draw the same four arrows (up, left, right,
                    // down) at size 26 in the palette's text color with no content description.
                    // They are separate copies, so editing one set leaves the other unchanged.
                    val painterResource: Painter = GlanceThemeKt.painterResource(R.drawable.arrow_up, composer, 0)
                    val text = Dependencies.colorPalette(composer).text
                    IconKt.Icon_ww6aTOc(painterResource, null, SizeKt.size_3ABfNKs(modifier, 26.0f), text, composer, 440, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            20 -> {
                val composer = first as GapComposer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val painterResource: Painter = GlanceThemeKt.painterResource(R.drawable.arrow_left, composer, 0)
                    val text = Dependencies.colorPalette(composer).text
                    IconKt.Icon_ww6aTOc(painterResource, null, SizeKt.size_3ABfNKs(modifier, 26.0f), text, composer, 440, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            21 -> {
                val composer = first as GapComposer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val painterResource: Painter = GlanceThemeKt.painterResource(R.drawable.arrow_right, composer, 0)
                    val text = Dependencies.colorPalette(composer).text
                    IconKt.Icon_ww6aTOc(painterResource, null, SizeKt.size_3ABfNKs(modifier, 26.0f), text, composer, 440, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            22 -> {
                val composer = first as GapComposer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val painterResource: Painter = GlanceThemeKt.painterResource(R.drawable.arrow_down, composer, 0)
                    val text = Dependencies.colorPalette(composer).text
                    IconKt.Icon_ww6aTOc(painterResource, null, SizeKt.size_3ABfNKs(modifier, 26.0f), text, composer, 440, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            23 -> {
                val composer = first as GapComposer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val painterResource: Painter = GlanceThemeKt.painterResource(R.drawable.arrow_up, composer, 0)
                    val text = Dependencies.colorPalette(composer).text
                    IconKt.Icon_ww6aTOc(painterResource, null, SizeKt.size_3ABfNKs(modifier, 26.0f), text, composer, 440, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            24 -> {
                val composer = first as GapComposer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val painterResource: Painter = GlanceThemeKt.painterResource(R.drawable.arrow_left, composer, 0)
                    val text = Dependencies.colorPalette(composer).text
                    IconKt.Icon_ww6aTOc(painterResource, null, SizeKt.size_3ABfNKs(modifier, 26.0f), text, composer, 440, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            25 -> {
                val composer = first as GapComposer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val painterResource: Painter = GlanceThemeKt.painterResource(R.drawable.arrow_right, composer, 0)
                    val text = Dependencies.colorPalette(composer).text
                    IconKt.Icon_ww6aTOc(painterResource, null, SizeKt.size_3ABfNKs(modifier, 26.0f), text, composer, 440, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            26 -> {
                val composer = first as GapComposer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val painterResource: Painter = GlanceThemeKt.painterResource(R.drawable.arrow_down, composer, 0)
                    val text = Dependencies.colorPalette(composer).text
                    IconKt.Icon_ww6aTOc(painterResource, null, SizeKt.size_3ABfNKs(modifier, 26.0f), text, composer, 440, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            27 -> {
                val composer = first as GapComposer
                // Calls NextVisualizer with only the composer and never checks shouldExecute here.
                // The second argument is not read, and the flags passed on come from
                // updateChangedFlags(1) rather than from the caller.
                UtilsKt.NextVisualizer(Updater.updateChangedFlags(1), composer)
                return unit
            }
            28 -> {
                val composer = first as GapComposer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Draws a vertical-ellipsis icon at size 24 in the text color, labeled with
                    // the localized menu string as its description.
                    val painterResource: Painter = GlanceThemeKt.painterResource(R.drawable.ellipsis_vertical, composer, 0)
                    val stringResource = Trace.stringResource(R.string.menu, composer)
                    val text = Dependencies.colorPalette(composer).text
                    IconKt.Icon_ww6aTOc(painterResource, stringResource, SizeKt.size_3ABfNKs(modifier, 24.0f), text, composer, 392, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                // Fallback for every selector not matched above: returns the character at the
                // given index. For a String, an index below 0 or at or past the length throws
                // StringIndexOutOfBoundsException.
                val sequence = first as CharSequence
                val index = second as Int
                return sequence[index]
            }
        }
    }
}
