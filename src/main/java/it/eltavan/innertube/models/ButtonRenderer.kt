/*
 * Models a button by the navigation endpoint it leads to, which may be null.
 */
package it.eltavan.innertube.models

import kotlinx.serialization.Serializable

@Serializable
data class ButtonRenderer(

    val navigationEndpoint: NavigationEndpoint?
)
