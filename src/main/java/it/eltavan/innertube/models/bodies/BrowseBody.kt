/*
 * Builds a browse body whose default client context goes with every call, and which NextBody,
 * PlayerBody and SearchBody reuse.
 */
package it.eltavan.innertube.models.bodies

import kotlinx.serialization.Serializable

/**
 * Set browseId for a first page or continuation for a later one; the unset one is null and is left
 * out, since the client's Json omits nulls.
 */
@Serializable
data class BrowseBody(
    val context: Context = Context(),
    val browseId: String? = null,
    val continuation: String? = null,
) {
    @Serializable
    data class Context(val client: Client = Client()) {
        @Serializable
        data class Client(
            val clientName: String = "WEB_REMIX",
            val clientVersion: String = "1.20240624.01.00",
        )
    }
}
