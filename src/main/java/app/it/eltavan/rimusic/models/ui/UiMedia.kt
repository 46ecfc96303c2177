package app.it.eltavan.rimusic.models.ui

/** The media a view shows, by its id (a song's media id). */
data class UiMedia(val id: String)
