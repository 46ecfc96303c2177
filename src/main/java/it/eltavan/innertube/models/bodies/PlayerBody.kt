package it.eltavan.innertube.models.bodies

import kotlinx.serialization.Serializable

/** The body of the API's player call: the song whose streams are asked for. */
@Serializable
data class PlayerBody(
    val context: BrowseBody.Context = BrowseBody.Context(),
    val videoId: String,
)
