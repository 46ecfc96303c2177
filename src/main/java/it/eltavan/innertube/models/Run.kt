/*
 * Pairs a run's text, which is never null, with its optional link.
 */
package it.eltavan.innertube.models

data class Run(
    val text: String,
    val navigationEndpoint: NavigationEndpoint?,
)
