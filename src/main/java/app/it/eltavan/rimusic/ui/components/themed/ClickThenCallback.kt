/*
 * Packs onClick, callback and value into a no-argument function: each invoke, whatever classId
 * holds, runs onClick first and then passes value to callback.
 */
package app.it.eltavan.rimusic.ui.components.themed

internal class ClickThenCallback(
        private val onClick: () -> Unit,
        private val callback: (Any?) -> Unit,
        private val value: Any?,
        private val classId: Int
) : Function0<Unit> {
    public override fun invoke(): Unit = when (classId){
            0 ->{
        onClick()
        callback(value)
    }
            else -> {
                onClick()
                callback(value)
            }
    }
}
