package app.it.eltavan.rimusic.enums

/** The colour palette the app draws with; kept in the "colorPaletteName" preference. */
enum class ColorPaletteName {
    Dynamic,
}
