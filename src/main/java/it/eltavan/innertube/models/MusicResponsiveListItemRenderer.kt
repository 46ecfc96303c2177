package it.eltavan.innertube.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class MusicResponsiveListItemRenderer(
    val flexColumns: List<Column>? = null,
    val fixedColumns: List<Column>? = null,
    val thumbnail: ThumbnailRenderer? = null,
) {
    @Serializable
    data class Column(
        val musicResponsiveListItemFlexColumnRenderer: Renderer? = null,
        val musicResponsiveListItemFixedColumnRenderer: Renderer? = null,
    ) {
        @Serializable
        data class Renderer(val text: Runs? = null)
    }
}

object MusicResponsiveListItemRendererSerializer :
    KSerializer<MusicResponsiveListItemRenderer> by MusicResponsiveListItemRenderer.serializer()
