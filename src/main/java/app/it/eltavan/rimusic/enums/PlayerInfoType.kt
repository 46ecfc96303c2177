package app.it.eltavan.rimusic.enums

/** The layout of the player's song information; kept in the "playerInfoType" preference. */
enum class PlayerInfoType {
    Essential,
    Modern,
}
