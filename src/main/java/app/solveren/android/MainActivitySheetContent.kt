/*
 * Adapts a composable lambda to a three-argument function. Each call casts the composer and the
 * changed flags, lets the composer decide whether to run or skip, and then either calls impl or
 * skips to the end of its group. classId only sets the changed value passed on to impl, and every
 * branch returns Unit.
 */
package app.solveren.android

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.ComposableLambdaImpl

class MainActivitySheetContent(
    private val impl: ComposableLambdaImpl,
    private val classId: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composerParam: Any?, changedParam: Any?): Any? =
        when (classId) {
            0 -> {
                val composer = composerParam as GapComposer
                val changed = changedParam as Int
                // scope is unused. Only bits 0 and 4 of changed are tested, and 0x10 gives 16, which
                // lets the composer skip.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Passes the constant 6 instead of forwarding changed; the other ids pass 0.
                    impl.invoke(composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            1 -> {
                val composer = composerParam as GapComposer
                val changed = changedParam as Int
                // Any id other than 0 behaves like this one. For example, changed = 0x11 masks to
                // 17, not 16, so the first argument is true.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    impl.invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            else -> {
                val composer = composerParam as GapComposer
                val changed = changedParam as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    impl.invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
}
