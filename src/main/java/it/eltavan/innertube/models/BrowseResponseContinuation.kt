/*
 * Models the rows of a playlist shelf and of a continuation reply, where getPlaylist reads songs
 * from list item renderers and the next page's token from the continuation renderer.
 */
package it.eltavan.innertube.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * These are the rows a continuation reply appends, or null when it carries none.
 */
@Serializable
data class AppendContinuationItemsAction(
    val continuationItems: List<BrowseResponseContinuationItem>? = null,
)

@Serializable(with = BrowseResponseContinuationItemSerializer::class)
data class BrowseResponseContinuationItem(
    val musicResponsiveListItemRenderer: MusicResponsiveListItemRenderer?,
    val continuationItemRenderer: BrowseResponseContinuationItemRenderer?,
)

data class BrowseResponseContinuationItemRenderer(
    val trigger: String?,
    val continuationEndpoint: BrowseResponseContinuationEndpoint?,
)

data class BrowseResponseContinuationEndpoint(
    val clickTrackingParams: String?,
    val continuationCommand: BrowseResponseContinuationCommand?,
)

/**
 * The token goes back as the continuation field of a BrowseBody to fetch the next page.
 */
@Serializable
data class BrowseResponseContinuationCommand(
    val token: String? = null,
)

object BrowseResponseContinuationCommandSerializer :
    KSerializer<BrowseResponseContinuationCommand> by BrowseResponseContinuationCommand.serializer()
