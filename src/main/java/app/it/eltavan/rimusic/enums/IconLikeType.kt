package app.it.eltavan.rimusic.enums

/** The icon of the like action (the code names no constant yet). */
enum class IconLikeType {}
