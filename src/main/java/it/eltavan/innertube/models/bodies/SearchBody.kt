package it.eltavan.innertube.models.bodies

import kotlinx.serialization.Serializable

/** A search request: the query, and in params the type of item that the results are. */
@Serializable
data class SearchBody(val context: BrowseBody.Context = BrowseBody.Context(), val query: String, val params: String? = null)
