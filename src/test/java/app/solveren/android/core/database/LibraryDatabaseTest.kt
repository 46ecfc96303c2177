/*
 * Tests the library's table queries against the database that MainActivity's setup opens under
 * Robolectric. Before each test the activity is built and the test keeps
 * DatabaseInitializer.Instance. Rows are written through the table methods inside io, which runs
 * on Dispatchers.IO with a 10-second limit. They are read back with read, the first value of a
 * query's flow. The song, album, artist and playlist helpers fill the model constructors with
 * defaults, so each test sets only the columns it checks, and sql reads raw columns that no shown
 * query returns.
 */
package app.solveren.android.core.database

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import app.it.eltavan.rimusic.enums.SongSortBy
import app.it.eltavan.rimusic.enums.SortOrder
import app.it.eltavan.rimusic.models.Album
import app.it.eltavan.rimusic.models.Artist
import app.it.eltavan.rimusic.models.Event
import app.it.eltavan.rimusic.models.Playlist
import app.it.eltavan.rimusic.models.QueuedMediaItem
import app.it.eltavan.rimusic.models.Song
import app.solveren.android.MainActivity
import app.solveren.android.components.album.AlbumCoverAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The library's jobs, on the database that the app's start creates (writes run off the main thread, as in the app). */
@RunWith(RobolectricTestRunner::class)
class LibraryDatabaseTest {
    private lateinit var db: DatabaseInitializer

    /**
     * setup() takes the activity through create, start and resume; the first test below checks the
     * database is open by then.
     */
    @Before fun startTheApp() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        db = DatabaseInitializer.Instance
    }

    /**
     * withTimeout ends a hung query with a TimeoutCancellationException after 10 s, so the test
     * fails instead of blocking the run.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { withTimeout(10_000) { block() } }

    /**
     * Only the first emission is taken: the query's state at that moment, not later updates.
     */
    private fun <T> read(flow: Flow<T>): T = io { flow.first() }

    /**
     * The arguments fill Song in the order id, title, artists, duration, a null, likedAt, play
     * time, position. The default play time of 1 keeps a song from counting as hidden: the sort
     * test treats a song with play time 0 as hidden.
     */
    private fun song(id: String, title: String = id, artists: String? = null, duration: String? = null,
                     likedAt: Long? = null, playTimeMs: Long = 1, position: Int = -1) =
        Song(id, title, artists, duration, null, likedAt, playTimeMs, position)

    /**
     * Every field but id and title is fixed, so albums differ only where a test needs them to.
     */
    private fun album(id: String, title: String = id) = Album(id, title, 2020.toShort(), null, null, 1L, null)

    /**
     * The artist's name equals its id.
     */
    private fun artist(id: String, bookmarkedAt: Long? = null, position: Int = -1) = Artist(id, id, null, 1L, bookmarkedAt, false, position)

    /**
     * Returns the inserted playlist's key, which the tests compare with playlist.id in the
     * previews.
     */
    private fun playlist(name: String, position: Int = -1) = io { db.playlistTable.insert(Playlist(0, name, null, true, false, position)) }

    /**
     * Binds args to the query's placeholders and returns the first column of every row as a
     * string, null for SQL NULL; use closes the cursor.
     */
    private fun sql(query: String, vararg args: Any?): List<String?> = db.openHelper.readableDatabase.query(query, args).use { c ->
        List(c.count) { c.moveToNext(); c.getString(0) }
    }

    @Test fun startOpensTheDatabaseFile() {
        // The database file is named data.db in the app's database directory.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("data.db").exists())
        assertTrue(db.isOpen)
    }

    @Test fun songsListInEachOrderAscendingAndDescendingWithAndWithoutHiddenSongs() {
        // h has never been played: a hidden song.
        io {
            // The positional values are likedAt, play time and position; for a: liked at 300,
            // 100,000 ms played, position 1.
            db.songTable.insertIgnore(song("a", "Bravo", "Cid", "10:00", 300, 100_000, 1))
            db.songTable.insertIgnore(song("b", "alpha", "Ann", "1:00", 200, 300_000, -1))
            db.songTable.insertIgnore(song("c", "Delta", "Bob", "1:00:00", 100, 200_000, 0))
            db.songTable.insertIgnore(song("h", "charlie", "Dan", "0:30", null, 0, 2))
            mapOf("a" to 3000L, "b" to 1000L, "c" to 2000L).forEach { (id, at) -> db.eventTable.insert(Event(0, id, at, 10)) }
            mapOf("a" to "modified:Zulu", "c" to "Mike", "h" to "Golf").forEach { (id, title) ->
                db.albumTable.insertIgnore(album("al-$id", title))
                db.songAlbumMapTable.insertAtEnd(id, "al-$id")
            }
        }
        // Worked from the rows above. PlayTime: h 0, a 100k, c 200k, b 300k. Duration compares
        // times, not text: 0:30, 1:00, 10:00, 1:00:00. DatePlayed and DateLiked put h, with no
        // event and no like, first. AlbumName puts b, with no album, first and sorts
        // "modified:Zulu" as Zulu. Position puts -1 last. The RelativePlayTime order fits play
        // time per second of duration: c about 56, a about 167, b 5000.
        val ascending = mapOf(
            SongSortBy.PlayTime to "hacb", SongSortBy.RelativePlayTime to "hcab", SongSortBy.Title to "bahc",
            SongSortBy.DateAdded to "abch", SongSortBy.DatePlayed to "hbca", SongSortBy.DateLiked to "hcba",
            SongSortBy.Artist to "bcah", SongSortBy.Duration to "hbac", SongSortBy.AlbumName to "bhca",
            SongSortBy.Position to "cahb",
        )
        // Every SongSortBy value must have an expected order, so a new value fails here until it
        // is added.
        assertEquals(SongSortBy.entries.toSet(), ascending.keys)
        for ((sortBy, order) in ascending) for (excludeHidden in listOf(false, true)) {
            // Excluding hidden songs only drops h; the others keep their order.
            val expected = if (excludeHidden) order.replace("h", "") else order
            for (sortOrder in SortOrder.entries) {
                val ids = read(db.songTable.sortAll(sortBy, sortOrder, excludeHidden)).joinToString("") { it.id }
                // Descending is expected to be the exact reverse of ascending, including where h
                // falls.
                assertEquals("$sortBy $sortOrder hidden excluded: $excludeHidden",
                    if (sortOrder == SortOrder.Ascending) expected else expected.reversed(), ids)
            }
        }
    }

    @Test fun favoritesOnDeviceAndDislikedSongsAndTheLikeToggle() {
        io {
            // Only the id with the local: prefix is listed by allOnDevice.
            db.songTable.insertIgnore(song("local:1"))
            // A positive likedAt counts as liked and a negative one as disliked.
            db.songTable.insertIgnore(song("liked", likedAt = 5))
            db.songTable.insertIgnore(song("disliked", likedAt = -5))
            // insertIgnore keeps a stored song as it is.
            db.songTable.insertIgnore(song("liked", likedAt = null))
        }
        assertEquals(listOf("liked"), read(db.songTable.allFavorites()).map { it.id })
        assertEquals(listOf("local:1"), read(db.songTable.allOnDevice()).map { it.id })
        assertEquals(listOf("disliked"), read(db.songTable.allDisliked()).map { it.id })

        // A live isLiked sees the toggle: the database tells its readers about writes.
        val seen = io { db.songTable.isLiked("local:1").take(2).onEach { if (it == false) db.songTable.toggleLike("local:1") }.toList() }
        assertEquals(listOf(false, true), seen)
        assertTrue((read(db.songTable.likeState("local:1")) as Long) > 0)
        assertEquals(listOf("local:1", "liked"), read(db.songTable.allFavorites()).map { it.id })

        // toggleLike returns the count of changed rows; a second toggle clears the like, so
        // likeState goes back to null.
        assertEquals(1, io { db.songTable.toggleLike("local:1") })
        assertEquals(false, read(db.songTable.isLiked("local:1")))
        assertNull(read(db.songTable.likeState("local:1")))
        // A disliked song is liked by the toggle; an unknown id changes nothing.
        io { db.songTable.toggleLike("disliked") }
        assertEquals(true, read(db.songTable.isLiked("disliked")))
        assertEquals(0, io { db.songTable.toggleLike("nope") })
    }

    @Test fun albumsInsertLibraryListBookmarkCoverTitleAndAuthors() {
        val bookmarked = album("b", "Beta")
        io {
            listOf(bookmarked, album("p", "Alpha"), album("none", "Gamma")).forEach { db.albumTable.insertIgnore(it) }
            db.songTable.insertIgnore(song("s"))
            db.songAlbumMapTable.insertAtEnd("s", "p")
            db.songPlaylistMapTable.insert("s", playlist("list"))
            // Returns 1, the one album row changed.
            assertEquals(1, db.albumTable.toggleBookmark("b"))
        }
        assertTrue(read(db.albumTable.isBookmarked("b")) != null)
        // allInLibrary lists p, which has a song in a playlist, and the bookmarked b, but not
        // Gamma, which has neither.
        assertEquals(listOf("p", "b"), read(db.albumTable.allInLibrary()).map { it.id })
        io { db.albumTable.toggleBookmark("b") }
        assertNull(read(db.albumTable.isBookmarked("b")))
        assertEquals(listOf("p"), read(db.albumTable.allInLibrary()).map { it.id })

        // The album menu's cover, authors and title edits, run as the app runs its transaction
        // blocks; the album is stored first when new.
        val edits: List<(Database) -> Unit> = listOf(
            AlbumCoverAction(album("new"), "/a.jpg", 0), AlbumCoverAction(bookmarked, "Someone", 1), AlbumCoverAction(bookmarked, "Bêta", 2))
        // Each action is called with the Database object; "new" was never inserted, so its edit
        // stores it first.
        io { edits.forEach { it(Database) } }
        assertEquals("modified:/a.jpg", read(db.albumTable.findById("new"))?.thumbnailUrl)
        // Read through sql, as no shown query returns authorsText.
        assertEquals(listOf("modified:Someone"), sql("SELECT authorsText FROM Album WHERE id = ?", "b"))
        assertEquals("modified:Bêta", read(db.albumTable.findById("b"))?.title)
    }

    @Test fun artistsAndPlaylistsListsWithTheirSortsAndFiltersAndPlaylistPreviews() {
        io {
            db.artistTable.insert(artist("ar1", bookmarkedAt = 1, position = -1))
            db.artistTable.insert(artist("ar2", bookmarkedAt = 2, position = 0))
            db.artistTable.insert(artist("ar3", position = 0))
            db.artistTable.insert(artist("ar4", position = 1))
            db.songTable.insertIgnore(song("s1", playTimeMs = 100))
            db.songTable.insertIgnore(song("s2", playTimeMs = 300))
            db.songTable.insertIgnore(song("s3", playTimeMs = 50))
            db.songArtistMapTable.insert("s1", "ar1")
            db.songArtistMapTable.insert("s1", "ar3")
            db.songArtistMapTable.insert("s9", "ar4")
        }
        val p1 = playlist("pinned:One", 1)
        val p2 = playlist("Two")
        val p3 = playlist("Three", 0)
        io { listOf("s1" to p1, "s2" to p1, "s3" to p3).forEach { (s, p) -> db.songPlaylistMapTable.insert(s, p) } }

        // Only ar1 and ar2 are bookmarked. false lists them in bookmark-time order, 1 then 2. true
        // orders by position, so ar2 at 0 comes before ar1 at -1.
        assertEquals(listOf("ar1", "ar2"), read(db.artistTable.allBookmarked(false)).map { it.id })
        assertEquals(listOf("ar2", "ar1"), read(db.artistTable.allBookmarked(true)).map { it.id })
        // ar1 and ar3 share s1, which is in p1. ar4 is mapped to s9, which has no song row and is
        // in no playlist.
        assertEquals(listOf("ar1", "ar3"), read(db.artistTable.allInPlaylists(false)).map { it.id })
        assertEquals(listOf("ar3", "ar1"), read(db.artistTable.allInPlaylists(true)).map { it.id })

        fun previews(flow: Flow<List<app.it.eltavan.rimusic.models.PlaylistPreview>>) =
            read(flow).map { it.playlist.id to it.songCount }
        // allPreviews starts with the pinned: playlist, which also has the lowest id here.
        assertEquals(listOf(p1 to 2, p2 to 0, p3 to 1), previews(db.playlistTable.allPreviews()))
        // By position: p3 at 0, p1 at 1, then p2 at -1 last.
        assertEquals(listOf(p3 to 1, p1 to 2, p2 to 0), previews(db.playlistTable.allPreviewsByPosition()))
        // p2 has no songs and is left out. p3 (s3, 50 ms) comes before p1 (s1 and s2, 400 ms).
        assertEquals(listOf(p3 to 1, p1 to 2), previews(db.playlistTable.allPreviewsByPlayTime()))
        assertEquals("pinned:One", read(db.playlistTable.allPreviews()).first().playlist.name)
    }

    @Test fun playEventsMostPlayedBetweenTwoTimesPlayTimeAndTotalPlayTime() {
        val p = playlist("list")
        io {
            db.songTable.insertIgnore(song("s1", playTimeMs = 1000))
            db.songTable.insertIgnore(song("s2"))
            db.albumTable.insertIgnore(album("al1"))
            db.albumTable.insertIgnore(album("al2"))
            db.songAlbumMapTable.insertAtEnd("s2", "al1")
            db.songAlbumMapTable.insertAtEnd("s1", "al2")
            db.artistTable.insert(artist("ar1"))
            db.artistTable.insert(artist("ar2"))
            db.songArtistMapTable.insert("s2", "ar1")
            db.songArtistMapTable.insert("s1", "ar2")
            db.songPlaylistMapTable.insert("s2", p)
            db.songPlaylistMapTable.insert("s1", p)
            listOf(Event(0, "s1", 1000, 100), Event(0, "s1", 2000, 100), Event(0, "s2", 1500, 150), Event(0, "s2", 5000, 999))
                .forEach { db.eventTable.insert(it) }
        }
        val events = db.eventTable
        // In the window 1000–3000, s1 has 200 ms from two events and s2 has 150, so s1 leads.
        assertEquals(listOf("s1", "s2"), read(events.findSongsMostPlayedBetween(1000, 3000, 10)).map { it.id })
        // Widening the window to 5000 takes in s2's 999 ms event, so s2 leads with 1149 ms: the
        // upper bound is inclusive.
        assertEquals(listOf("s2", "s1"), read(events.findSongsMostPlayedBetween(1000, 5000, 10)).map { it.id })
        // The last argument caps the number of rows.
        assertEquals(listOf("s1"), read(events.findSongsMostPlayedBetween(1000, 3000, 1)).map { it.id })
        // Albums and artists take their songs' play time: s1's al2 and ar2 come before s2's al1
        // and ar1.
        assertEquals(listOf("al2", "al1"), read(events.findAlbumsMostPlayedBetween(1000, 3000, 10)).map { it.id })
        assertEquals(listOf("ar2", "ar1"), read(events.findArtistsMostPlayedBetween(1000, 3000, 10)).map { it.id })
        // a playlist's preview counts its songs played in the window, not their plays
        assertEquals(listOf(p to 2), read(events.findPlaylistsMostPlayedBetween(1000, 3000, 10)).map { it.playlist.id to it.songCount })
        // No event falls between 0 and 999.
        assertEquals(emptyList<Any>(), read(events.findPlaylistsMostPlayedBetween(0, 999, 10)))
        // 150 ms: s2's 5000 event is outside the window.
        assertEquals(150L, read(events.playTime("s2", 1000, 3000)))
        // A window of 2000 to 2000 still counts the event at 2000, so both bounds are inclusive.
        assertEquals(100L, read(events.playTime("s1", 2000, 2000)))

        // The player adds each play to the song's total, or sets it.
        io { db.songTable.updateTotalPlayTime("s1", 500, true) }
        // true adds to the stored total: 1000 + 500.
        assertEquals(1500L, read(db.songTable.findById("s1"))?.totalPlayTimeMs)
        // false replaces the total and returns the one row changed.
        assertEquals(1, io { db.songTable.updateTotalPlayTime("s1", 7, false) })
        assertEquals(7L, read(db.songTable.findById("s1"))?.totalPlayTimeMs)
    }

    @Test fun savedQueueKeepsItsMediaItems() {
        val items = listOf("one", "two").mapIndexed { i, id ->
            val metadata = MediaMetadata.Builder().setTitle(id.uppercase()).build()
            // Positions come from the list index: 0 and 1.
            QueuedMediaItem(0, MediaItem.Builder().setMediaId(id).setMediaMetadata(metadata).build(), i.toLong())
        }
        io { db.queueTable.insert(items) }
        val restored = io { db.queueTable.queue() }
        // The restored items keep their media ids and their metadata titles.
        assertEquals(listOf("one" to "ONE", "two" to "TWO"), restored.map { it.mediaItem.mediaId to it.mediaItem.mediaMetadata.title.toString() })
        assertEquals(listOf(0L, 1L), restored.map { it.position })
    }

    @Test fun clearingHistoryQueueAndSearchesAndReorderingPositions() {
        io {
            db.songTable.insertIgnore(song("s1"))
            db.songTable.insertIgnore(song("s2"))
            db.eventTable.insert(Event(0, "s1", 1, 1))
            db.queueTable.insert(listOf(QueuedMediaItem(0, MediaItem.Builder().setMediaId("s1").build(), null)))
            // Raw SQL, as the shown search table methods only clear.
            db.openHelper.writableDatabase.execSQL("INSERT INTO SearchQuery (query) VALUES (?), (?)", arrayOf("a", "b"))
        }
        // Each clear returns the number of rows it deleted: 1 event here, then 1 queued item and 2
        // searches.
        assertEquals(1, io { db.eventTable.clearHistory() })
        assertEquals(emptyList<Song>(), read(db.eventTable.findSongsMostPlayedBetween(0, 9, 9)))
        assertEquals(1, io { db.queueTable.clearQueue() })
        assertEquals(emptyList<QueuedMediaItem>(), io { db.queueTable.queue() })
        assertEquals(2, io { db.searchQueryTable.clearHistory() })
        assertEquals(emptyList<String?>(), sql("SELECT query FROM SearchQuery"))

        io {
            db.albumTable.insertIgnore(album("al"))
            db.artistTable.insert(artist("ar1", bookmarkedAt = 1, position = 0))
            db.artistTable.insert(artist("ar2", bookmarkedAt = 1, position = 1))
            assertEquals(1, db.songTable.updatePosition("s2", 0))
            db.songTable.updatePosition("s1", 1)
            // ar1 moves to 2 behind ar2 at 1, so the positional list puts ar2 first.
            db.artistTable.updatePosition("ar1", 2)
            assertEquals(1, db.albumTable.updatePosition("al", 3))
            // An unknown id changes no row and returns 0.
            assertEquals(0, db.albumTable.updatePosition("nope", 3))
        }
        assertEquals(listOf("s2", "s1"), read(db.songTable.sortAll(SongSortBy.Position, SortOrder.Ascending)).map { it.id })
        assertEquals(listOf("ar2", "ar1"), read(db.artistTable.allBookmarked(true)).map { it.id })
        // sql returns the column as text, so the stored position 3 reads as "3".
        assertEquals(listOf("3"), sql("SELECT position FROM Album WHERE id = ?", "al"))
    }
}
