/*
 * Builds an album card for one lazy-list position from a shared untyped items list, reading the
 * scroll-text flag at composition time so a change to that state redraws the card.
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
 * Draws the album at [index] and hands it to onAlbumClick when tapped.
 */
internal class QuickPicksItemsContentB(
    private val items: List<*>,
    private val onAlbumClick: (Innertube.AlbumItem) -> Unit,
    private val albumThumbnailSizePx: Int,
    private val albumThumbnailSizeDp: Dp,
    private val disableScrollingText: MutableState<Boolean>
): @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items, so the caller's item count has to equal items.size.
        val item = items[index]
        // The unchecked cast requires every reachable element to be an Innertube.AlbumItem; null
        // or any other type throws.
        val album = item as Innertube.AlbumItem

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
