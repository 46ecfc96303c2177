/*
 * Pairs an album item with its list of song items.
 */
package it.eltavan.innertube.requests

import it.eltavan.innertube.Innertube

data class AlbumPage(
    val album: Innertube.AlbumItem,
    val songs: List<Innertube.SongItem>,
)
