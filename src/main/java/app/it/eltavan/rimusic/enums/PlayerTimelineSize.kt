package app.it.eltavan.rimusic.enums

/** The size of the player's timeline; kept in the "playerTimelineSize" preference. */
enum class PlayerTimelineSize {
    Biggest,
}
