/*
 * Robolectric tests of the client's playlist and artist calls against the local InnertubeStandIn
 * server. Before each test, the app's dependencies are initialised and the client's base URL
 * setting is pointed at the server.
 */
package it.eltavan.innertube

import android.content.Context
import app.solveren.android.Dependencies
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.innertube.InnertubeStandIn

/** The online menus' calls, through the client, against the API's stand-in. */
@RunWith(RobolectricTestRunner::class)
class YtMusicTest {
    companion object {
        val standIn by lazy { InnertubeStandIn.start() }
    }

    @Before fun pointTheSettingAtTheStandIn() {
        val app = RuntimeEnvironment.getApplication()
        Dependencies.init(app)
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
            .putString(Innertube.BASE_URL_KEY, standIn).commit()
    }

    /**
     * The server's pageSize splits the playlist; the client must follow the "<playlistId>/<index>"
     * continuation token to collect all three songs.
     */
    @Test fun playlistPageFollowsItsContinuationPage() = runBlocking<Unit> {
        val page = YtMusic.getPlaylist("VLPLroadtrip").getOrThrow()
        assertEquals("Road Trip", page.playlist.title)
        assertEquals("Mira Vale", page.playlist.channel?.name)
        assertEquals("$standIn/thumbnails/VLPLroadtrip.jpg", page.playlist.thumbnail?.url)
        // two songs on the first page, the third on the continuation page
        assertEquals(listOf("Morning Light", "Paper Boats", "Harbour Lights"), page.songs.map { it.info?.name })
        val last = page.songs.last()
        assertEquals(listOf("sf-harbour", "The Sunfields", "4:05"), listOf(last.key, last.authors?.single()?.name, last.durationText))

        // An id the server's catalogue lacks gets its 404 error reply, so the call yields a failed
        // Result.
        assertTrue(YtMusic.getPlaylist("VLPLunknown").isFailure)
        // For an empty playlist the first page is empty and has no continuation item, since to
        // equals the size (0); the result is an empty list, not a failure.
        assertEquals(emptyList<Innertube.SongItem>(), YtMusic.getPlaylist("VLPLquiet").getOrThrow().songs)
    }

    @Test fun artistPage() = runBlocking<Unit> {
        val page = YtMusic.getArtistPage("UCsunfields").getOrThrow()
        assertEquals(listOf("UCsunfields", "The Sunfields"), listOf(page.artist.key, page.artist.info?.name))
        assertEquals(listOf("Morning Light", "Harbour Lights"), page.songs.map { it.info?.name })
    }
}
