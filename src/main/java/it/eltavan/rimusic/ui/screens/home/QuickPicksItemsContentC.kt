/*
 * Composable item renderer that turns a list position into an AlbumItem card, using fixed pixel
 * and dp thumbnail sizes and routing clicks to onAlbumClick with the album.
 */
package it.eltavan.rimusic.ui.screens.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import it.eltavan.innertube.Innertube
import app.it.eltavan.rimusic.ui.items.AlbumItem

/**
 * The constructor stores the list reference without copying, so the rendered album is whatever
 * items holds at that index when invoke runs.
 */
internal class QuickPicksItemsContentC(
    private val items: List<*>,
    private val onAlbumClick: (Innertube.AlbumItem) -> Unit,
    private val albumThumbnailSizePx: Int,
    private val albumThumbnailSizeDp: Dp,
    private val disableScrollingText: MutableState<Boolean>
): @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        val album = item as Innertube.AlbumItem

        // Reading disableScrollingText.value here subscribes this composition to it, so toggling
        // the state recomposes the card.
        AlbumItem(
            album = album,
            thumbnailSizePx = albumThumbnailSizePx,
            thumbnailSizeDp = albumThumbnailSizeDp,
            alternative = true,
            modifier = Modifier.clickable(onClick = { onAlbumClick(album) }),
            disableScrollingText = disableScrollingText.value
        )
    }
}
