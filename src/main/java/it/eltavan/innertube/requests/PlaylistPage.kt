/*
 * Pairs a playlist item with its list of song items.
 */
package it.eltavan.innertube.requests

import it.eltavan.innertube.Innertube

data class PlaylistPage(
    val playlist: Innertube.PlaylistItem,
    val songs: List<Innertube.SongItem>,
)
