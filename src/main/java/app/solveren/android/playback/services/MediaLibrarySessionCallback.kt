/*
 * Answers media browsers from the library database. onGetLibraryRoot returns the root folder at
 * once. onGetChildren resolves a parent id through children inside a suspending future and cuts
 * the requested page out of the full list. onAddMediaItems turns each browsed id into the bare
 * song id, which is then used as URI and cache key. children reads only the first value of each
 * database flow, so a browser sees a snapshot rather than live updates, and the downloaded folder
 * also reads the download index on the IO dispatcher.
 */
package app.solveren.android.playback.services

import android.content.Context
import androidx.concurrent.futures.SuspendToFutureAdapter
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.exoplayer.offline.Download
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService.LibraryParams
import androidx.media3.session.MediaLibraryService.MediaLibrarySession
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionError
import app.it.eltavan.rimusic.models.Song
import app.solveren.android.core.database.DatabaseInitializer
import app.solveren.android.playback.models.MediaItemMapper
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.nevar.nzik.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * The media browser's tree, from the library database: the root holds songs, favorites, downloaded
 * songs (newest download first), albums and artists; an album or artist holds its songs under
 * album/<id> or artist/<id>. A browsed song is played by its song id.
 */
class MediaLibrarySessionCallback(private val context: Context) : MediaLibrarySession.Callback {
    override fun onGetLibraryRoot(
        session: MediaLibrarySession, browser: MediaSession.ControllerInfo, params: LibraryParams?,
    ): ListenableFuture<LibraryResult<MediaItem>> =
        Futures.immediateFuture(LibraryResult.ofItem(folder(ROOT, R.string.library), params))

    override fun onGetChildren(
        session: MediaLibrarySession, browser: MediaSession.ControllerInfo, parentId: String,
        page: Int, pageSize: Int, params: LibraryParams?,
    ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> = SuspendToFutureAdapter.launchFuture {
        // A parent id that no branch knows fails the request with ERROR_BAD_VALUE. For a known
        // one, page 2 of size 10 skips 20 items and takes up to 10, and a page past the end gives
        // an empty list.
        val children = children(parentId) ?: return@launchFuture LibraryResult.ofError(SessionError.ERROR_BAD_VALUE)
        LibraryResult.ofItemList(children.drop(page * pageSize).take(pageSize), params)
    }

    override fun onAddMediaItems(
        mediaSession: MediaSession, controller: MediaSession.ControllerInfo, mediaItems: MutableList<MediaItem>,
    ): ListenableFuture<MutableList<MediaItem>> = Futures.immediateFuture(mediaItems.map {
        // Only the text after the last '/' is kept: "a/b/abc" gives "abc", and an id with no '/'
        // stays whole. PlayerMedia's resolver reads the cache key before the URI, so setting both
        // to the id lets it become a stream URL.
        val songId = it.mediaId.substringAfterLast('/')
        it.buildUpon().setMediaId(songId).setUri(songId).setCustomCacheKey(songId).build()
    }.toMutableList())

    private suspend fun children(parentId: String): List<MediaItem>? {
        val db = DatabaseInitializer.Instance
        fun List<Song>.items() = map { MediaItemMapper.mapSongToMediaItem(it, parentId) }
        return when {
            parentId == ROOT -> listOf(
                folder(SONGS, R.string.songs), folder(FAVORITES, R.string.favorites), folder(DOWNLOADED, R.string.downloaded),
                folder(ALBUMS, R.string.albums), folder(ARTISTS, R.string.artists),
            )
            parentId == SONGS -> db.songTable.all().first().items()
            parentId == FAVORITES -> db.songTable.allFavorites().first().items()
            // Class id 0 keeps every song whose download is complete and sorts them newest
            // download first.
            parentId == DOWNLOADED -> CompletedDownloadsFlow<List<Song>, List<Song>>(db.songTable.all(), downloads(), 0).first().items()
            parentId == ALBUMS -> db.albumTable.allBookmarked().first().map {
                MediaItemMapper.mapAlbumToMediaItem(it.id, it.title.orEmpty(), it.authorsText, it.thumbnailUrl, context.getString(R.string.albums))
            }
            parentId == ARTISTS -> db.artistTable.allBookmarked(false).first().map {
                MediaItemMapper.mapArtistToMediaItem(it.id, it.name.orEmpty(), it.thumbnailUrl, null, context.getString(R.string.artists))
            }
            // These prefixes are tried after the exact ids, so "albums" and "artists" never reach
            // them; the rest of the id is the album or artist id.
            parentId.startsWith("album/") -> db.albumTable.songs(parentId.removePrefix("album/")).first().items()
            parentId.startsWith("artist/") -> db.artistTable.songs(parentId.removePrefix("artist/")).first().items()
            else -> null
        }
    }

    private suspend fun downloads(): Map<String, Download> = withContext(Dispatchers.IO) {
        // The cursor is closed by use. Entries are keyed by request id, which the collector
        // matches against each song's id.
        PlayerMedia.downloadManager(context).downloadIndex.getDownloads().use {
            buildMap { while (it.moveToNext()) put(it.download.request.id, it.download) }
        }
    }

    private fun folder(id: String, title: Int) =
        MediaItemMapper.browsableMediaItem(id, context.getString(title), null, null, MediaMetadata.MEDIA_TYPE_FOLDER_MIXED)

    private companion object {
        const val ROOT = "root"
        const val SONGS = "songs"
        const val FAVORITES = "favorites"
        const val DOWNLOADED = "downloaded"
        const val ALBUMS = "albums"
        const val ARTISTS = "artists"
    }
}
