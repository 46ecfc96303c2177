package app.it.eltavan.rimusic.enums

/** The shape of the player's play button; kept in the "playerPlayButtonType" preference. */
enum class PlayerPlayButtonType {
    CircularRibbed,
    Disabled,
}
