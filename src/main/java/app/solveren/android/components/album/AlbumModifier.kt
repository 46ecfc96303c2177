package app.solveren.android.components.album

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import app.solveren.android.components.dialog.TextFieldDialog

/**
 * A dialog that changes a name: while [active], it asks for the new one, starting from the current
 * one; a confirmed name that is not blank goes to [onSet].
 */
class AlbumModifier(
    @StringRes private val titleId: Int,
    private val currentValue: () -> String,
    private val onSet: (String) -> Unit,
) {
    var active by mutableStateOf(false)

    @Composable
    fun Render() {
        if (!active) return
        TextFieldDialog(stringResource(titleId), currentValue(), { active = false }) {
            if (it.isNotBlank()) onSet(it)
            active = false
        }
    }
}
