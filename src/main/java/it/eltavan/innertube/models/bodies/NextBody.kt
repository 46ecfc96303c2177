package it.eltavan.innertube.models.bodies

import kotlinx.serialization.Serializable

/** The body of the API's next call: the song whose watch-next queue is asked for. */
@Serializable
data class NextBody(
    val context: BrowseBody.Context = BrowseBody.Context(),
    val videoId: String,
)
