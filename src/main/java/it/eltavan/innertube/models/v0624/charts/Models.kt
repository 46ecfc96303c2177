/*
 * Nullable data for an endpoint tree: DefaultServiceEndpoint wraps a ModalEndpoint, which wraps a
 * Modal, which wraps a renderer with a title, content and Button. FluffyNavigationEndpoint pairs
 * tracking params with a sign-in endpoint typed as MusicMenuItemDividerRenderer.
 */
package it.eltavan.innertube.models.v0624.charts

import kotlinx.serialization.Serializable

// The serializers build these with the presence mask first; every field defaults to null, so
// the mask changes nothing.

data class DefaultServiceEndpoint(
    val clickTrackingParams: String? = null,
    val modalEndpoint: ModalEndpoint? = null,
) {
    /**
     * The seen value is dropped, so an object built here equals one built by the primary
     * constructor with the same two values.
     */
    constructor(seen: Int, clickTrackingParams: String?, modalEndpoint: ModalEndpoint?) :
        this(clickTrackingParams, modalEndpoint)
}

data class ModalEndpoint(val modal: Modal? = null) {
    constructor(seen: Int, modal: Modal?) : this(modal)
}

data class Modal(val modalWithTitleAndButtonRenderer: ModalWithTitleAndButtonRenderer? = null) {
    constructor(seen: Int, modalWithTitleAndButtonRenderer: ModalWithTitleAndButtonRenderer?) :
        this(modalWithTitleAndButtonRenderer)
}

data class ModalWithTitleAndButtonRenderer(
    val title: TextClass? = null,
    val content: TextClass? = null,
    val button: Button? = null,
)

/**
 * Button has no properties and is not a data class, so it compares by identity, and two renderers
 * holding separate Button instances are unequal.
 */
@Serializable
class Button

data class FluffyNavigationEndpoint(
    val clickTrackingParams: String? = null,
    val signInEndpoint: MusicMenuItemDividerRenderer? = null,
) {
    constructor(seen: Int, clickTrackingParams: String?, signInEndpoint: MusicMenuItemDividerRenderer?) :
        this(clickTrackingParams, signInEndpoint)
}

data class MusicMenuItemDividerRenderer(val hack: Boolean? = null)
