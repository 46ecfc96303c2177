package app.it.eltavan.rimusic.enums

/** The layout family of the app's screens. */
enum class UiType {
    ViMusic,
}
