package app.solveren.android.updater.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** The question whether to check for updates; its buttons (UpdateScreenStateAction kinds 12 and 13) dismiss it. */
object CheckForUpdateDialog {
    var isActive by mutableStateOf(false)
        private set

    fun onDismiss() {
        isActive = false
    }
}
