/*
 * Holds a section list's raw JsonElement contents and tracking strings; JSON key targetId maps to
 * targetID, and absent fields stay null.
 */
package it.eltavan.innertube.models.v0624.podcasts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class ContentSectionListRenderer(
    val contents: List<JsonElement>? = null,
    val trackingParams: String? = null,
    @SerialName("targetId")
    val targetID: String? = null,
)
