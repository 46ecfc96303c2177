package app.it.eltavan.rimusic.enums

/** Whether the app checks for updates at start; the settings cycle it in this order. */
enum class CheckUpdateState {
    Disabled,
    Ask,
    Enabled,
}
