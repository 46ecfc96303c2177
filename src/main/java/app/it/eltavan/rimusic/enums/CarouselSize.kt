package app.it.eltavan.rimusic.enums

/** The size of the player's thumbnail carousel; kept in the "carouselSize" preference. */
enum class CarouselSize {
    Big,
}
