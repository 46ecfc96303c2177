/*
 * Holds an optional list of PlayedTextRun pieces, null when absent.
 */
package it.eltavan.innertube.models.v0624.podcasts

import kotlinx.serialization.Serializable

@Serializable
data class PlayedText(
    val runs: List<PlayedTextRun>? = null
)
