package app.it.eltavan.rimusic.enums

/** What the player draws behind itself; kept in the "playerBackgroundColors" preference. */
enum class PlayerBackgroundColors {
    BlurredCoverColor,
}
