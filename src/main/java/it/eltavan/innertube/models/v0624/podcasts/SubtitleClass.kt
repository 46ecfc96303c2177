/*
 * Holds an optional list of Run items, null when absent from input.
 */
package it.eltavan.innertube.models.v0624.podcasts

import kotlinx.serialization.Serializable

@Serializable
data class SubtitleClass(
    val runs: List<Run>? = null
)
