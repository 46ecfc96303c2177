/*
 * Turns the API's raw replies into the app's pages and items. Each public call posts one body
 * through Innertube, walks the nested renderers of the reply down to a list of rows, and maps each
 * row with the private extensions at the bottom: song() for list rows, item() for two-row cards
 * and playlist() for library rows. Everything runs inside runCatching, so a network error, an HTTP
 * error status or a !! on a missing field comes back as a failed Result. getPlaylist is the only
 * call that sends more than one request, because it follows continuation tokens page by page.
 */
package it.eltavan.innertube

import it.eltavan.innertube.models.BrowseResponse
import it.eltavan.innertube.models.Badge
import it.eltavan.innertube.models.BrowseResponseContinuationItem
import it.eltavan.innertube.models.MusicResponsiveListItemRenderer
import it.eltavan.innertube.models.MusicTwoRowItemRenderer
import it.eltavan.innertube.models.NavigationEndpoint
import it.eltavan.innertube.models.Runs
import it.eltavan.innertube.models.ThumbnailRenderer
import it.eltavan.innertube.models.bodies.BrowseBody
import it.eltavan.innertube.models.bodies.NextBody
import it.eltavan.innertube.models.bodies.SearchBody
import it.eltavan.innertube.models.v0624.podcasts.ContentSectionListRenderer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import it.eltavan.innertube.requests.AlbumPage
import it.eltavan.innertube.requests.ArtistPage
import it.eltavan.innertube.requests.PlaylistPage

/** The pages the app's online menus fetch; each call gives a failed Result instead of throwing. */
object YtMusic {
    /** The playlist [id] (its browse id) with all its songs, following the continuation pages. */
    suspend fun getPlaylist(id: String): Result<PlaylistPage> = runCatching {
        // The first page is asked for by browse id, and every later page by its continuation token
        // alone.
        val response = Innertube.browse(BrowseBody(browseId = id))
        // A missing header leaves the title, channel and thumbnail null, while the id still comes
        // from the argument.
        val header = response.header?.musicResponsiveHeaderRenderer
        val songs = mutableListOf<Innertube.SongItem>()
        // items holds the current page's rows, and null ends the loop, so a page without a
        // playlist shelf gives an empty song list.
        var items = response.shelves().firstNotNullOfOrNull { it.musicPlaylistShelfRenderer }?.contents
        while (items != null) {
            // songs() drops the row that holds the continuation, since that row has no list item
            // renderer.
            songs += items.songs()
            // The token sits in one of the page's own rows; a page without one is the last, and
            // the loop breaks.
            val token = items.firstNotNullOfOrNull { it.continuationItemRenderer }
                ?.continuationEndpoint?.continuationCommand?.token ?: break
            // A continuation reply carries its rows under onResponseReceivedActions instead of a
            // shelf; a reply without them sets items to null, which also ends the loop.
            items = Innertube.browse(BrowseBody(continuation = token)).onResponseReceivedActions
                ?.firstNotNullOfOrNull { it.appendContinuationItemsAction }?.continuationItems
        }
        // Example: songs served in three pages of 100, 100 and 50 take three requests and give one
        // list of 250 in page order.
        PlaylistPage(
            playlist = Innertube.PlaylistItem(
                info = Innertube.Info(header?.title?.text, NavigationEndpoint.Endpoint(browseId = id)),
                channel = header?.straplineTextOne?.runs?.firstOrNull()?.info(),
                thumbnail = header?.thumbnail?.first(),
            ),
            songs = songs,
        )
    }

    /** The artist [browseId] with the songs of its first shelf. */
    suspend fun getArtistPage(browseId: String): Result<ArtistPage> = runCatching {
        val response = Innertube.browse(BrowseBody(browseId = browseId))
        // An artist page has the immersive header, while albums and playlists read the responsive
        // one.
        val header = response.header?.musicImmersiveHeaderRenderer
        // Only the first musicShelfRenderer among the sections gives songs; carousel shelves on
        // the page are skipped.
        ArtistPage(
            artist = Innertube.ArtistItem(
                info = Innertube.Info(header?.title?.text, NavigationEndpoint.Endpoint(browseId = browseId)),
                thumbnail = header?.thumbnail?.first(),
            ),
            songs = response.shelves().firstNotNullOfOrNull { it.musicShelfRenderer }?.contents.orEmpty().songs(),
        )
    }

    /** The album [browseId] with its songs. */
    suspend fun getAlbumPage(browseId: String): Result<AlbumPage> = runCatching {
        val response = Innertube.browse(BrowseBody(browseId = browseId))
        val header = response.header?.musicResponsiveHeaderRenderer
        // Every strapline run becomes an author, and a run without a browse endpoint gets an Info
        // with a null endpoint.
        AlbumPage(
            album = Innertube.AlbumItem(
                info = Innertube.Info(header?.title?.text, NavigationEndpoint.Endpoint(browseId = browseId)),
                authors = header?.straplineTextOne?.runs?.map { it.info() },
                thumbnail = header?.thumbnail?.first(),
            ),
            songs = response.shelves().firstNotNullOfOrNull { it.musicShelfRenderer }?.contents.orEmpty().songs(),
        )
    }

    /** The items of the API's home page, shelf after shelf: songs, albums, artists, playlists and videos. */
    suspend fun getHomePage(): Result<List<Innertube.Item>> = runCatching {
        // A row with a list renderer always becomes a song and item() is not tried; a two-row card
        // that item() cannot type is dropped by mapNotNull. Items keep shelf order, then row
        // order.
        Innertube.browse(BrowseBody(browseId = "FEmusic_home")).shelves()
            .flatMap { it.musicCarouselShelfRenderer?.contents.orEmpty() }
            .mapNotNull { it.musicResponsiveListItemRenderer?.song() ?: it.musicTwoRowItemRenderer?.item() }
    }

    /** The results of a search for [query] of one type of item, which [params] names (songs, albums, artists, videos, playlists, podcasts). */
    suspend fun searchPage(query: String, params: String): Result<List<Innertube.Item>> = runCatching {
        // Only carousel shelves are read here, just as on the home page, with the same mapping of
        // rows to items.
        Innertube.search(SearchBody(query = query, params = params)).shelves()
            .flatMap { it.musicCarouselShelfRenderer?.contents.orEmpty() }
            .mapNotNull { it.musicResponsiveListItemRenderer?.song() ?: it.musicTwoRowItemRenderer?.item() }
    }

    /** The podcast [browseId]: its episodes, from the shelves of its page's second column. */
    suspend fun getPodcast(browseId: String): Result<Innertube.Podcast> = runCatching {
        // path() walks this raw object key by key and gives null at the first missing or
        // non-object step.
        val page = Innertube.browseJson(BrowseBody(browseId = browseId))
        val sections = page.path("contents", "twoColumnBrowseResultsRenderer", "secondaryContents", "sectionListRenderer")
        // sections!! throws when the page lacks the two-column path, so the call fails. The
        // decoded contents stay JSON elements, which are read with path below.
        val shelves = Innertube.json.decodeFromJsonElement(ContentSectionListRenderer.serializer(), sections!!).contents.orEmpty()
        // Rows of every musicShelfRenderer are joined; a contents value that is not an array
        // throws, and a row without musicMultiRowListItemRenderer is skipped.
        Innertube.Podcast(shelves.flatMap { it.path("musicShelfRenderer")?.get("contents")?.jsonArray.orEmpty() }.mapNotNull { row ->
            val episode = row.path("musicMultiRowListItemRenderer") ?: return@mapNotNull null
            // The title is the first title run's text and the id is the onTap watch endpoint's
            // videoId; a null id makes the episode's key throw when it is read.
            Innertube.Podcast.EpisodeItem(
                info = Innertube.Info(
                    episode.path("title")?.get("runs")?.jsonArray?.firstOrNull()?.jsonObject?.get("text")?.jsonPrimitive?.content,
                    NavigationEndpoint.Endpoint(videoId = episode.path("onTap", "watchEndpoint")?.get("videoId")?.jsonPrimitive?.content),
                ),
                thumbnail = null,
            )
        })
    }

    /**
     * Example: path("a", "b") on {"a":{"b":{}}} gives the inner object, and on {"a":1} gives null
     * because 1 is not an object. With no keys it gives the element itself when that is an object.
     */
    private fun JsonElement.path(vararg keys: String): JsonObject? =
        keys.fold(this as? JsonObject) { it, key -> it?.get(key) as? JsonObject }

    /** The songs of the API's watch-next queue for [videoId]: the song itself first, then those that follow it. */
    suspend fun getNext(videoId: String): Result<List<Innertube.SongItem>> = runCatching {
        // A missing level anywhere on this path gives an empty list instead of a failure.
        Innertube.next(NextBody(videoId = videoId)).contents?.singleColumnMusicWatchNextResultsRenderer?.tabbedRenderer
            ?.watchNextTabbedResultsRenderer?.tabs?.firstOrNull()?.tabRenderer?.content?.musicQueueRenderer?.content
            ?.playlistPanelRenderer?.contents.orEmpty().mapNotNull { it.playlistPanelVideoRenderer }.map {
                // The byline is split into groups at its separators: group 0 gives the authors,
                // and the first run of group 1 gives the album, so a byline with one group has a
                // null album.
                val byline = it.longBylineText?.splitBySeparator()
                Innertube.SongItem(
                    info = Innertube.Info(it.title?.text, it.navigationEndpoint?.watchEndpoint),
                    authors = byline?.firstOrNull()?.map { run -> run.info() },
                    durationText = it.lengthText?.text,
                    thumbnail = it.thumbnail?.thumbnails?.firstOrNull(),
                    album = byline?.getOrNull(1)?.firstOrNull()?.info(),
                    explicit = it.badges.explicit(),
                )
            }
    }

    // A watch endpoint is a video; a browse endpoint's page type tells an album, an artist or a playlist.
    private fun MusicTwoRowItemRenderer.item(): Innertube.Item? {
        // A watch endpoint wins over a browse endpoint when both are set.
        val endpoint = navigationEndpoint?.watchEndpoint ?: navigationEndpoint?.browseEndpoint
        val info = Innertube.Info(title?.text, endpoint)
        // Only subtitle runs that link to a browse page count as authors, which drops plain text
        // and separators.
        val authors = subtitle?.runs?.filter { it.navigationEndpoint?.browseEndpoint != null }?.map { it.info() }
        val thumbnail = thumbnailRenderer?.first()
        // Any card with a watch endpoint becomes a video with no duration, since the card model
        // has no duration field.
        if (navigationEndpoint?.watchEndpoint != null) return Innertube.VideoItem(info, authors, null, thumbnail)
        // Example: a browse card of type MUSIC_PAGE_TYPE_PODCAST_SHOW_DETAIL_PAGE becomes a
        // PlaylistItem whose channel is its first linked subtitle run. An unknown page type, or no
        // endpoint, gives null.
        return when (endpoint?.pageType) {
            "MUSIC_PAGE_TYPE_ALBUM" -> Innertube.AlbumItem(info, authors, thumbnail)
            "MUSIC_PAGE_TYPE_ARTIST" -> Innertube.ArtistItem(info, thumbnail)
            "MUSIC_PAGE_TYPE_PLAYLIST", "MUSIC_PAGE_TYPE_PODCAST_SHOW_DETAIL_PAGE" -> Innertube.PlaylistItem(info, authors?.firstOrNull(), thumbnail)
            else -> null
        }
    }

    /**
     * Null badges mean not explicit, and one explicit badge among others is enough.
     */
    private fun List<Badge>?.explicit() =
        orEmpty().any { it.musicInlineBadgeRenderer?.icon?.iconType == "MUSIC_EXPLICIT_BADGE" }

    /** The playlists in the signed-in account's library. */
    suspend fun getLibraryPlaylists(): Result<List<Innertube.PlaylistItem>> = runCatching {
        // Reads the first list shelf only and does not follow continuations.
        Innertube.browse(BrowseBody(browseId = "FEmusic_liked_playlists")).shelves()
            .firstNotNullOfOrNull { it.musicShelfRenderer }?.contents.orEmpty()
            .mapNotNull { it.musicResponsiveListItemRenderer?.playlist() }
    }

    /**
     * Single-column pages keep their sections under the first tab; a missing level gives an empty
     * list, so callers see no shelves instead of an error.
     */
    private fun BrowseResponse.shelves() = contents?.singleColumnBrowseResultsRenderer?.tabs?.firstOrNull()
        ?.tabRenderer?.content?.sectionListRenderer?.contents.orEmpty()

    /**
     * Gives the first thumbnail in the order the API sends them, or null when there is none.
     */
    private fun ThumbnailRenderer.first() = musicThumbnailRenderer?.thumbnail?.thumbnails?.firstOrNull()

    /**
     * The endpoint is kept only when the run links to a browse page; a watch link or no link gives
     * null.
     */
    private fun Runs.Run.info() = Innertube.Info(text, navigationEndpoint?.browseEndpoint)

    private fun List<BrowseResponseContinuationItem>.songs() =
        mapNotNull { it.musicResponsiveListItemRenderer?.song() }

    // Columns: the title, then the author.
    private fun MusicResponsiveListItemRenderer.playlist(): Innertube.PlaylistItem {
        // The title's first run carries the browse link that becomes the playlist's key.
        val title = flexColumns?.getOrNull(0)?.musicResponsiveListItemFlexColumnRenderer?.text?.runs?.firstOrNull()
        return Innertube.PlaylistItem(
            info = Innertube.Info(title?.text, title?.navigationEndpoint?.browseEndpoint),
            channel = flexColumns?.getOrNull(1)?.musicResponsiveListItemFlexColumnRenderer?.text?.runs?.firstOrNull()?.info(),
            thumbnail = thumbnail?.first(),
        )
    }

    // Columns: the title, then "authors • album"; the fixed column is the duration; a badge marks it explicit.
    private fun MusicResponsiveListItemRenderer.song(): Innertube.SongItem {
        // The key comes from the title run's watch endpoint; a title without one makes the song's
        // key throw when it is read.
        val title = flexColumns?.getOrNull(0)?.musicResponsiveListItemFlexColumnRenderer?.text?.runs?.firstOrNull()
        val byline = flexColumns?.getOrNull(1)?.musicResponsiveListItemFlexColumnRenderer?.text
        return Innertube.SongItem(
            info = Innertube.Info(title?.text, title?.navigationEndpoint?.watchEndpoint),
            authors = byline?.splitBySeparator()?.firstOrNull()?.map { it.info() },
            durationText = fixedColumns?.firstOrNull()?.musicResponsiveListItemFixedColumnRenderer?.text?.text,
            thumbnail = thumbnail?.first(),
            album = byline?.splitBySeparator()?.getOrNull(1)?.firstOrNull()?.info(),
            explicit = badges.explicit(),
        )
    }
}
