package app.it.eltavan.rimusic.enums

/** The layout of the player's controls; kept in the "playerControlsType" preference. */
enum class PlayerControlsType {
    Essential,
}
