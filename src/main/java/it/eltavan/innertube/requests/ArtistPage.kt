/*
 * Pairs an artist item with its list of song items.
 */
package it.eltavan.innertube.requests

import it.eltavan.innertube.Innertube

data class ArtistPage(
    val artist: Innertube.ArtistItem,
    val songs: List<Innertube.SongItem>,
)
