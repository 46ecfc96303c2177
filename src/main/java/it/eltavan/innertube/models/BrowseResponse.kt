/*
 * Describes the decoded shape of a browse response for kotlinx.serialization, with nested classes
 * mirroring the JSON's object nesting; each top-level property defaults to null, so a response
 * missing any of them still decodes.
 */
package it.eltavan.innertube.models

import kotlinx.serialization.Serializable

@Serializable
class BrowseResponse(
    val contents: Contents? = null,
    val header: Header? = null,
    val onResponseReceivedActions: List<OnResponseReceivedAction>? = null,
) {
    @Serializable
    data class Contents(val singleColumnBrowseResultsRenderer: Tabs? = null)

    @Serializable
    data class Header(
        val musicResponsiveHeaderRenderer: HeaderRenderer? = null,
        val musicImmersiveHeaderRenderer: HeaderRenderer? = null,
    ) {
        /**
         * Shared by both header variants, so whichever one is present is read through the same
         * title, strapline and thumbnail fields.
         */
        @Serializable
        data class HeaderRenderer(
            val title: Runs? = null,
            val straplineTextOne: Runs? = null,
            val thumbnail: ThumbnailRenderer? = null,
        )
    }

    class Microformat {

        @Serializable
        data class MicroformatDataRenderer(
            val urlCanonical: String?
        )
    }





    /**
     * Neither field has a default, so with default Json settings both keys must be present, even
     * as null.
     */
    @Serializable
    data class OnResponseReceivedAction(
        val clickTrackingParams: String?,
        val appendContinuationItemsAction: AppendContinuationItemsAction?,
    )
}
