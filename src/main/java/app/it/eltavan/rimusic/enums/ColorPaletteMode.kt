package app.it.eltavan.rimusic.enums

/** How the app's colours follow the system; kept in the "colorPaletteMode" preference. */
enum class ColorPaletteMode {
    System,
    PitchBlack,
}
