package app.it.eltavan.rimusic.enums

/** The look of the player's timeline; kept in the "playerTimelineType" preference. */
enum class PlayerTimelineType {
    ThinBar,
}
