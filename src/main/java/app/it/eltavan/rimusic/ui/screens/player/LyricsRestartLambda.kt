/*
 * Re-runs a lyrics composable with the same arguments when Compose calls it to recompose. The
 * instance keeps the twelve constructor values in @JvmField fields. invoke passes ten of them, the
 * composer, the updated changed flags and `f$13` to QueueKt.Lyrics_WSk2ftU, in the same order as
 * the constructor.
 */
package app.it.eltavan.rimusic.ui.screens.player

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

import kotlinx.coroutines.internal.`LockFreeLinkedListNode$toString$1`

class LyricsRestartLambda(
    text: String,
    firstFlag: Boolean,
    firstCallback: Function0<*>,
    dimension: Float,
    toStringBlock: `LockFreeLinkedListNode$toString$1`,
    secondCallback: Function0<*>,
    thirdCallback: Function0<*>,
    modifier: Modifier,
    secondFlag: Boolean,
    thirdFlag: Boolean,
    changed: Int,
    defaults: Int
) : Function2<Any?, Any?, Any?> {
    @JvmField
    val `f$0`: String = text

    @JvmField
    val `f$1`: Boolean = firstFlag

    @JvmField
    val `f$2`: Function0<*> = firstCallback

    @JvmField
    val `f$3`: Float = dimension

    @JvmField
    val `f$4`: `LockFreeLinkedListNode$toString$1` = toStringBlock

    @JvmField
    val `f$5`: Function0<*> = secondCallback

    @JvmField
    val `f$6`: Function0<*> = thirdCallback

    @JvmField
    val `f$7`: Modifier = modifier

    @JvmField
    val `f$8`: Boolean = secondFlag

    @JvmField
    val `f$10`: Boolean = thirdFlag

    @JvmField
    val `f$11`: Int = changed

    @JvmField
    val `f$13`: Int = defaults

    /**
     * composerArgument must be a Composer, or the cast throws ClassCastException; changedArgument
     * is never read.
     */
    override fun invoke(composerArgument: Any?, changedArgument: Any?): Any? {
        val composer = composerArgument as Composer
        // ORs in the lowest bit before the update; for example, a stored 0b100 becomes 0b101.
        val changedFlags = updateChangedFlags(`f$11` or 1)
        QueueKt.Lyrics_WSk2ftU(
            `f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$10`,
            composer, changedFlags, `f$13`
        )
        // The result is always Unit, to satisfy Function2<Any?, Any?, Any?>.
        return Unit
    }
}
