package app.it.eltavan.rimusic.enums

/** The look of the player's thumbnail; kept in the "thumbnailType" preference. */
enum class ThumbnailType {
    Essential,
    Modern,
}
