/*
 * Plain JUnit tests, without Robolectric, that decode JSON through each model's hand-written
 * serializer using Innertube.json, the same Json instance the client uses. Every input carries an
 * "unknown" key, so each decode also shows that undeclared keys are skipped rather than rejected.
 * Equality checks pin which fields survive, and assertNotNull checks show that an empty nested
 * object still yields a non-null wrapper.
 */
package it.eltavan.innertube.models

import it.eltavan.innertube.Innertube
import it.eltavan.innertube.models.v0624.charts.DefaultServiceEndpointSerializer
import it.eltavan.innertube.models.v0624.charts.FluffyNavigationEndpoint
import it.eltavan.innertube.models.v0624.charts.FluffyNavigationEndpointSerializer
import it.eltavan.innertube.models.v0624.charts.MusicMenuItemDividerRenderer
import it.eltavan.innertube.models.v0624.podcasts.CommandElementSerializer
import it.eltavan.innertube.models.v0624.podcasts.ContentsSerializer
import it.eltavan.innertube.models.v0624.podcasts.OverlaySerializer
import it.eltavan.innertube.models.v0624.podcasts.PlaybackProgressSerializer
import it.eltavan.innertube.models.v0624.podcasts.PlayedText
import it.eltavan.innertube.models.v0624.podcasts.PlayedTextRun
import it.eltavan.innertube.models.v0624.podcasts.PopupSerializer
import it.eltavan.innertube.models.v0624.podcasts.StraplineTextOneRunSerializer
import it.eltavan.innertube.models.v0624.podcasts.TabSerializer
import it.eltavan.innertube.models.v0624.podcasts.TextEnum
import it.eltavan.piped.models.CreatedPlaylist
import java.util.UUID
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.MissingFieldException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Test

/** Each model with a hand-written serializer, decoded as the client decodes; every input has a key no model knows. */
class ModelsDecodingTest {
    /**
     * Routes every decode through the client's Json configuration, so its handling of unknown keys
     * is what gets tested.
     */
    private fun <T> decode(serializer: DeserializationStrategy<T>, text: String) = Innertube.json.decodeFromString(serializer, text)

    @Test fun browsePagingAndRuns() {
        val song = decode(BrowseResponseContinuationItemSerializer, """{"musicResponsiveListItemRenderer":{"flexColumns":[
            {"musicResponsiveListItemFlexColumnRenderer":{"text":{"runs":[{"text":"Song","navigationEndpoint":{"watchEndpoint":{"videoId":"v1"}}}]}}}]},"unknown":1}""")
        assertEquals("Song", song.musicResponsiveListItemRenderer?.flexColumns?.single()?.musicResponsiveListItemFlexColumnRenderer?.text?.text)
        val next = decode(BrowseResponseContinuationItemSerializer, """{"continuationItemRenderer":{"trigger":"T","unknown":[],
            "continuationEndpoint":{"clickTrackingParams":"c","continuationCommand":{"token":"next","request":"R"}}}}""")
        // The "request" and "unknown" entries are dropped; only the trigger, clickTrackingParams
        // and the token remain in the decoded value.
        assertEquals(BrowseResponseContinuationItem(null, BrowseResponseContinuationItemRenderer("T",
            BrowseResponseContinuationEndpoint("c", BrowseResponseContinuationCommand("next")))), next)

        // Without a navigationEndpoint the run decodes with null in that place.
        assertEquals(Run("A", null), decode(RunSerializer, """{"text":"A","unknown":true}"""))
        assertEquals(Runs.Run("B", NavigationEndpoint(browseEndpoint = NavigationEndpoint.Endpoint(browseId = "UC1"))),
            decode(RunsRunSerializer, """{"text":"B","navigationEndpoint":{"browseEndpoint":{"browseId":"UC1"}},"unknown":0}"""))
        // text is required
        assertThrows(MissingFieldException::class.java) { decode(RunSerializer, """{"navigationEndpoint":null}""") }
    }

    @Test fun chartsModalAndSignIn() {
        val endpoint = decode(DefaultServiceEndpointSerializer, """{"clickTrackingParams":"c","unknown":0,"modalEndpoint":{"modal":{
            "modalWithTitleAndButtonRenderer":{"title":{"runs":[{"text":"Sign in"}]},"content":{"runs":[{"text":"to see charts"}]},
            "button":{"buttonRenderer":{}}}}}}""")
        val modal = endpoint.modalEndpoint?.modal?.modalWithTitleAndButtonRenderer
        assertEquals(listOf("Sign in", "to see charts"), listOf(modal?.title, modal?.content).map { it?.runs?.single()?.text })
        // "button" holds an empty buttonRenderer, which still decodes to a non-null value.
        assertNotNull(modal?.button)
        // A signInEndpoint object decodes into the MusicMenuItemDividerRenderer shape, with its
        // flag true.
        assertEquals(FluffyNavigationEndpoint("c", MusicMenuItemDividerRenderer(true)),
            decode(FluffyNavigationEndpointSerializer, """{"clickTrackingParams":"c","signInEndpoint":{"hack":true},"unknown":0}"""))
    }

    @Test fun podcastPageParts() {
        val command = decode(CommandElementSerializer, """{"clickTrackingParams":"c","addToToastAction":{"item":{}},"unknown":0}""")
        assertEquals("c", command.clickTrackingParams)
        assertNotNull(command.addToToastAction)
        assertNotNull(decode(ContentsSerializer, """{"twoColumnBrowseResultsRenderer":{"tabs":[]},"unknown":0}""").twoColumnBrowseResultsRenderer)
        assertNotNull(decode(OverlaySerializer, """{"musicItemThumbnailOverlayRenderer":{"content":{}},"unknown":0}""").musicItemThumbnailOverlayRenderer)
        assertNotNull(decode(PlaybackProgressSerializer, """{"musicPlaybackProgressRenderer":{},"unknown":0}""").musicPlaybackProgressRenderer)
        assertNotNull(decode(PopupSerializer, """{"menuPopupRenderer":{"items":[]},"unknown":0}""").menuPopupRenderer)
        // The text "Played" maps to TextEnum.Played. The colour 4294967295 is above Int's range,
        // so the run's field must hold it as a Long.
        assertEquals(PlayedText(listOf(PlayedTextRun(TextEnum.Played, 4294967295))),
            decode(PlayedText.serializer(), """{"runs":[{"text":"Played","textColor":4294967295,"unknown":0}]}"""))
        val strapline = decode(StraplineTextOneRunSerializer, """{"text":"Channel","navigationEndpoint":{"browseEndpoint":{}},"unknown":0}""")
        assertEquals("Channel", strapline.text)
        assertNotNull(strapline.navigationEndpoint)
        val tab = decode(TabSerializer, """{"tabRenderer":{"content":{"sectionListRenderer":{}},"trackingParams":"t"},"unknown":0}""")
        assertEquals("t", tab.tabRenderer?.trackingParams)
        assertNotNull(tab.tabRenderer?.content)
        // The playlistId string decodes into a UUID id field.
        assertEquals(UUID.fromString("123e4567-e89b-12d3-a456-426614174000"),
            decode(CreatedPlaylist.serializer(), """{"playlistId":"123e4567-e89b-12d3-a456-426614174000","unknown":0}""").id)
    }
}
