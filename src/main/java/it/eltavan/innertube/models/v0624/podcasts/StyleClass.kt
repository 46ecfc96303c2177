/*
 * Holds one optional styleType string, null when the input leaves it out.
 */
package it.eltavan.innertube.models.v0624.podcasts

import kotlinx.serialization.Serializable

@Serializable
data class StyleClass(
    val styleType: String? = null
)
