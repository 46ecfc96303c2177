package app.it.eltavan.rimusic.enums

/** The player's layout; kept in the "playerType" preference. */
enum class PlayerType {
    Essential,
    Modern,
}
