/*
 * Wraps an optional action as a no-argument callback that runs onAction only while onActionEnabled
 * is true; classId picks one of three branches, where 0 and the default also skip a null action.
 */
package app.it.eltavan.rimusic.ui.components.themed

class TitleAction(onActionEnabled: Boolean, onAction: Function0<Unit>?, classId: Int) : Function0<Unit> {
    // Selects which call site this shared lambda class serves
    val classId: Int = classId
    val onActionEnabled: Boolean = onActionEnabled
    val onAction: Function0<Unit>? = onAction

    override fun invoke() {
        val enabled = this.onActionEnabled
        val action = this.onAction
        when (this.classId) {
            0 -> {
                if (enabled && action != null) {
                    action.invoke()
                }
            }
            // Case 1 checks only the flag, so callers using this id must supply a non-null
            // onAction whenever enabled is true.
            1 -> {
                if (enabled) {
                    action!!.invoke()
                }
            }
            else -> {
                if (enabled && action != null) {
                    action.invoke()
                }
            }
        }
    }
}
