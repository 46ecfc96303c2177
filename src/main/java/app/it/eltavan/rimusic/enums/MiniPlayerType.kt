package app.it.eltavan.rimusic.enums

/** The mini player's layout (the code names no constant yet). */
enum class MiniPlayerType {}
