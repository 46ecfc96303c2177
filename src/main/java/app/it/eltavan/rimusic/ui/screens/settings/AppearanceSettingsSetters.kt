package app.it.eltavan.rimusic.ui.screens.settings

import androidx.compose.runtime.MutableState

// The setter of the appearance settings' Boolean states that AppearanceSettingsStateSetter
// delegates to: it stores the new value in its state.

fun setBooleanSetting(state: MutableState<Boolean>, value: Boolean) { state.value = value }
