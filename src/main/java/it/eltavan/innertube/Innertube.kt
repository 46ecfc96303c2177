package it.eltavan.innertube

import app.it.eltavan.rimusic.utils.preferences
import app.solveren.android.Dependencies
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import it.eltavan.innertube.models.BrowseResponse
import it.eltavan.innertube.models.NavigationEndpoint
import it.eltavan.innertube.models.NextResponse
import it.eltavan.innertube.models.PlayerResponse
import it.eltavan.innertube.models.Thumbnail
import it.eltavan.innertube.models.bodies.BrowseBody
import it.eltavan.innertube.models.bodies.NextBody
import it.eltavan.innertube.models.bodies.PlayerBody
import it.eltavan.innertube.models.bodies.SearchBody
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.Json

/** The online music API's client and the items the app shows from it. */
object Innertube {
    /** The setting (in the app's "settings" preferences) that holds the API's base URL. */
    const val BASE_URL_KEY = "innertubeBaseUrl"

    val json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
        encodeDefaults = true
    }

    private val client = HttpClient(OkHttp) {
        expectSuccess = true
        install(ContentNegotiation) { json(json) }
    }

    private val baseUrl: String
        get() = Dependencies.appContext().preferences.getString(BASE_URL_KEY, null) ?: "http://127.0.0.1:8080"

    /** POSTs [body] as JSON to the API's endpoint [path] and reads the reply. */
    private suspend inline fun <reified B, reified T> post(path: String, body: B): T =
        client.post("$baseUrl/youtubei/v1/$path") {
            contentType(ContentType.Application.Json)
            setBody(body)
        }.body()

    suspend fun browse(body: BrowseBody): BrowseResponse = post("browse", body)

    /** A page as the API sends it, for the pages whose models read only a part of it (a podcast's). */
    suspend fun browseJson(body: BrowseBody): JsonObject = post("browse", body)

    /** The results of a search: one shelf of the items of the type that the body's params ask for. */
    suspend fun search(body: SearchBody): BrowseResponse = post("search", body)

    /** The watch-next queue that the API plays after a song (its radio). */
    suspend fun next(body: NextBody): NextResponse = post("next", body)

    /** Whether a song plays, and its streams: the API answers an unplayable id with an error status. */
    suspend fun player(body: PlayerBody): PlayerResponse = post("player", body)

    data class Info<T>(val name: String?, val endpoint: T?)

    sealed class Item {
        abstract val key: String
        abstract val thumbnail: Thumbnail?
    }

    data class SongItem(
        val info: Info<NavigationEndpoint.Endpoint>?,
        val authors: List<Info<NavigationEndpoint.Endpoint>>?,
        val durationText: String?,
        override val thumbnail: Thumbnail?,
        val album: Info<NavigationEndpoint.Endpoint>? = null,
        val explicit: Boolean = false,
    ) : Item() {
        override val key get() = info!!.endpoint!!.videoId!!
    }

    data class VideoItem(
        val info: Info<NavigationEndpoint.Endpoint>?,
        val authors: List<Info<NavigationEndpoint.Endpoint>>?,
        val durationText: String?,
        override val thumbnail: Thumbnail?,
    ) : Item() {
        override val key get() = info!!.endpoint!!.videoId!!
    }

    data class AlbumItem(
        val info: Info<NavigationEndpoint.Endpoint>?,
        val authors: List<Info<NavigationEndpoint.Endpoint>>?,
        override val thumbnail: Thumbnail?,
    ) : Item() {
        override val key get() = info!!.endpoint!!.browseId!!
    }

    data class ArtistItem(
        val info: Info<NavigationEndpoint.Endpoint>?,
        override val thumbnail: Thumbnail?,
    ) : Item() {
        override val key get() = info!!.endpoint!!.browseId!!
    }

    data class PlaylistItem(
        val info: Info<NavigationEndpoint.Endpoint>?,
        val channel: Info<NavigationEndpoint.Endpoint>?,
        override val thumbnail: Thumbnail?,
    ) : Item() {
        override val key get() = info!!.endpoint!!.browseId!!
        val title get() = info?.name
    }

    data class Podcast(val listEpisode: List<EpisodeItem>) {
        // Not an Item: the items of the home page and the search results are the five above.
        data class EpisodeItem(
            val info: Info<NavigationEndpoint.Endpoint>?,
            val thumbnail: Thumbnail?,
        ) {
            val key get() = info!!.endpoint!!.videoId!!
        }
    }
}
