/*
 * Serializable text holding an optional list of runs, null when absent.
 */
package it.eltavan.innertube.models.v0624.charts

import kotlinx.serialization.Serializable

@Serializable
data class TextClass(
    val runs: List<DefaultTextRun>? = null
)
