package app.it.eltavan.rimusic.models

/** A query of the search history. */
data class SearchQuery(val id: Long, val query: String)
