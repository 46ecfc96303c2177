package app.it.eltavan.rimusic.ui.screens.settings

import androidx.compose.runtime.MutableState

// The setters of the appearance settings' Boolean states that AppearanceSettingsStateSetter
// delegates to: each stores the new value in its state.

fun appearanceSettingsLambda5(state: MutableState<Boolean>, value: Boolean) { state.value = value }

fun appearanceSettingsLambda53(state: MutableState<Boolean>, value: Boolean) { state.value = value }

fun appearanceSettingsLambda55(state: MutableState<Boolean>, value: Boolean) { state.value = value }

fun appearanceSettingsLambda57(state: MutableState<Boolean>, value: Boolean) { state.value = value }

fun appearanceSettingsLambda61(state: MutableState<Boolean>, value: Boolean) { state.value = value }

fun appearanceSettingsLambda63(state: MutableState<Boolean>, value: Boolean) { state.value = value }

fun appearanceSettingsLambda67(state: MutableState<Boolean>, value: Boolean) { state.value = value }

fun appearanceSettingsLambda69(state: MutableState<Boolean>, value: Boolean) { state.value = value }

fun appearanceSettingsLambda71(state: MutableState<Boolean>, value: Boolean) { state.value = value }

fun appearanceSettingsLambda75(state: MutableState<Boolean>, value: Boolean) { state.value = value }

fun appearanceSettingsLambda77(state: MutableState<Boolean>, value: Boolean) { state.value = value }

fun appearanceSettingsLambda102(state: MutableState<Boolean>, value: Boolean) { state.value = value }

fun appearanceSettingsLambda110(state: MutableState<Boolean>, value: Boolean) { state.value = value }

fun appearanceSettingsLambda118(state: MutableState<Boolean>, value: Boolean) { state.value = value }
