package it.eltavan.innertube.models

import kotlinx.serialization.Serializable

@Serializable
class BrowseResponse {
    class Microformat {

        @Serializable
        data class MicroformatDataRenderer(
            val urlCanonical: String?
        )
    }





    @Serializable
    data class OnResponseReceivedAction(
        val clickTrackingParams: String?,
        val appendContinuationItemsAction: AppendContinuationItemsAction?,
    )
}
