// A stand-in for the YouTube Music API (InnerTube), which can't be had here. It serves the endpoints
// the app's client calls, in the API's JSON shape: POST /youtubei/v1/browse (a feed such as the home
// page: shelves of songs, albums, artists, playlists and videos; a playlist page: header and a shelf
// of songs, cut into pages; its continuation pages; an album page; an artist page; the library
// playlists of the one account it answers as, browseId FEmusic_liked_playlists), /youtubei/v1/next (a
// song's watch-next queue: the song, then its related songs) and /youtubei/v1/player (the song's
// stream format, or the API's error status for an unknown id), and GET /streams/<id>.wav, the stream:
// a short PCM WAV tone (rising from silence) that it makes itself; also a podcast's page (browseId: its episodes in the
// second column) and POST /youtubei/v1/search (the catalogue's items of the type named by params,
// whose title or name holds the query; the real API's params are an opaque token, here the type's
// name). Every reply is built from the request's browseId, continuation token, videoId or query
// out of catalogue.json.
package stubs.innertube

import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpExchange
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object InnertubeStandIn {
    /** Starts it on a free loopback port and gives its base URL. */
    fun start(catalogue: File = File("stubs/innertube/catalogue.json")): String {
        val data = Json.parseToJsonElement(catalogue.readText()).jsonObject
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        val base = "http://127.0.0.1:${server.address.port}"
        val answers = Catalogue(data, base)
        server.createContext("/youtubei/v1/browse") { exchange ->
            exchange.reply { answers.browse(it.string("browseId"), it.string("continuation")) }
        }
        server.createContext("/youtubei/v1/search") { exchange -> exchange.reply { answers.search(it.string("query"), it.string("params")) } }
        server.createContext("/youtubei/v1/next") { exchange -> exchange.reply { answers.next(it.string("videoId")) } }
        server.createContext("/youtubei/v1/player") { exchange -> exchange.reply { answers.player(it.string("videoId")) } }
        server.createContext("/streams/") { exchange ->
            val wav = answers.wav(exchange.requestURI.path.removePrefix("/streams/").removeSuffix(".wav"))
            exchange.responseHeaders.add("Content-Type", "audio/wav")
            exchange.sendResponseHeaders(if (wav == null) 404 else 200, wav?.size?.toLong() ?: -1)
            exchange.responseBody.use { if (wav != null) it.write(wav) }
        }
        server.start()
        return base
    }

    /** Answers the JSON request with [answer]'s reply, or with the API's 404 error when there is none. */
    private fun HttpExchange.reply(answer: (JsonObject) -> Map<String, Any>?) {
        val reply = answer(Json.parseToJsonElement(requestBody.readBytes().decodeToString()).jsonObject)
        val bytes = json(reply ?: mapOf("error" to mapOf("code" to 404, "status" to "NOT_FOUND"))).toString().toByteArray()
        responseHeaders.add("Content-Type", "application/json")
        sendResponseHeaders(if (reply == null) 404 else 200, bytes.size.toLong())
        responseBody.use { it.write(bytes) }
    }

    private class Catalogue(val data: JsonObject, val base: String) {
        fun browse(browseId: String?, continuation: String?): Map<String, Any>? {
            if (continuation != null) {
                val playlistId = continuation.substringBeforeLast('/')
                val from = continuation.substringAfterLast('/').toIntOrNull() ?: return null
                val items = shelf(playlistId, from) ?: return null
                return mapOf("onResponseReceivedActions" to listOf(
                    mapOf("appendContinuationItemsAction" to mapOf("continuationItems" to items))))
            }
            if (browseId == "FEmusic_liked_playlists") return mapOf("contents" to sections(listOf("musicShelfRenderer" to
                data["account"]!!.jsonObject["playlists"]!!.jsonArray.map { playlistRow(it.jsonPrimitive.content) })))
            val feed = data["feeds"]!!.jsonObject[browseId]?.jsonArray
            if (feed != null) return mapOf("contents" to sections(feed.map { shelf ->
                "musicCarouselShelfRenderer" to shelf.jsonArray.map { homeItem(it.jsonPrimitive.content) } }))
            val podcast = data["podcasts"]!!.jsonObject[browseId]?.jsonObject
            if (podcast != null) return mapOf("contents" to mapOf("twoColumnBrowseResultsRenderer" to mapOf(
                "secondaryContents" to mapOf("sectionListRenderer" to mapOf("contents" to listOf(mapOf("musicShelfRenderer" to mapOf(
                    "contents" to podcast["episodes"]!!.jsonArray.map { episode(it.jsonPrimitive.content) }))))))))
            val album = data["albums"]!!.jsonObject[browseId]?.jsonObject
            if (album != null) return mapOf(
                "header" to mapOf("musicResponsiveHeaderRenderer" to mapOf(
                    "title" to runs(run(album.string("title")!!)),
                    "straplineTextOne" to runs(artistRun(album.string("artist")!!)),
                    "thumbnail" to thumbnail(browseId!!))),
                "contents" to sections(listOf("musicShelfRenderer" to album["songs"]!!.jsonArray.map { song(it.jsonPrimitive.content) })))
            val playlist = data["playlists"]!!.jsonObject[browseId]?.jsonObject
            if (playlist != null) return mapOf(
                "header" to mapOf("musicResponsiveHeaderRenderer" to mapOf(
                    "title" to runs(run(playlist.string("title")!!)),
                    "straplineTextOne" to runs(artistRun(playlist.string("author")!!)),
                    "thumbnail" to thumbnail(browseId!!))),
                "contents" to sections(listOf("musicPlaylistShelfRenderer" to shelf(browseId, 0)!!)))
            val artist = data["artists"]!!.jsonObject[browseId]?.jsonObject ?: return null
            return mapOf(
                "header" to mapOf("musicImmersiveHeaderRenderer" to mapOf(
                    "title" to runs(run(artist.string("name")!!)),
                    "thumbnail" to thumbnail(browseId!!))),
                "contents" to sections(listOf("musicShelfRenderer" to artist["songs"]!!.jsonArray.map { song(it.jsonPrimitive.content) })))
        }

        /** The items of one type ([params]: songs, videos, albums, artists, playlists or podcasts) whose title or name holds [query]. */
        fun search(query: String?, params: String?): Map<String, Any>? {
            val ids = when (params) {
                "songs" -> songs.filterValues { it["video"] == null && it["episode"] == null }.keys
                "videos" -> songs.filterValues { it["video"] != null }.keys
                "albums", "artists", "playlists", "podcasts" -> data[params]!!.jsonObject.keys
                else -> return null
            }
            val matches = ids.filter { id ->
                val item = data[params.takeUnless { it == "videos" } ?: "songs"]!!.jsonObject[id]!!.jsonObject
                (item.string("title") ?: item.string("name")!!).contains(query.orEmpty(), ignoreCase = true)
            }
            return mapOf("contents" to sections(listOf("musicCarouselShelfRenderer" to matches.map { homeItem(it) })))
        }

        /** An episode of a podcast's page: its title, and the tap that plays it. */
        fun episode(id: String) = mapOf("musicMultiRowListItemRenderer" to mapOf(
            "title" to runs(run(songs[id]!!.string("title")!!)),
            "onTap" to mapOf("watchEndpoint" to mapOf("videoId" to id))))

        /** A song of a feed is a list item; an album, an artist, a playlist or a video a two-row item, whose endpoint tells which. */
        fun homeItem(id: String): Map<String, Any> {
            if (id in songs && songs[id]!!["video"] == null) return song(id)
            fun browse(type: String) = mapOf("browseEndpoint" to mapOf("browseId" to id,
                "browseEndpointContextSupportedConfigs" to mapOf("browseEndpointContextMusicConfig" to mapOf("pageType" to "MUSIC_PAGE_TYPE_$type"))))
            val album = data["albums"]!!.jsonObject[id]?.jsonObject
            val playlist = data["playlists"]!!.jsonObject[id]?.jsonObject
            val artist = data["artists"]!!.jsonObject[id]?.jsonObject
            val podcast = data["podcasts"]!!.jsonObject[id]?.jsonObject
            val (title, by, endpoint) = when {
                podcast != null -> Triple(podcast.string("title")!!, podcast.string("author"), browse("PODCAST_SHOW_DETAIL_PAGE"))
                album != null -> Triple(album.string("title")!!, album.string("artist"), browse("ALBUM"))
                playlist != null -> Triple(playlist.string("title")!!, playlist.string("author"), browse("PLAYLIST"))
                artist != null -> Triple(artist.string("name")!!, null, browse("ARTIST"))
                else -> Triple(songs[id]!!.string("title")!!, songs[id]!!.string("artist"), mapOf("watchEndpoint" to mapOf("videoId" to id)))
            }
            return mapOf("musicTwoRowItemRenderer" to mapOf(
                "title" to runs(run(title)),
                "subtitle" to if (by == null) runs() else runs(artistRun(by)),
                "thumbnailRenderer" to thumbnail(id),
                "navigationEndpoint" to endpoint))
        }

        /** The playlist's songs from [from] on, one page of them, with a continuation item if more follow. */
        fun shelf(playlistId: String, from: Int): List<Any>? {
            val ids = data["playlists"]!!.jsonObject[playlistId]?.jsonObject?.get("songs")?.jsonArray ?: return null
            val to = minOf(ids.size, from + data["pageSize"]!!.jsonPrimitive.int)
            if (from !in ids.indices && from != 0) return null
            val page = ids.subList(from, to).map { song(it.jsonPrimitive.content) }
            return if (to == ids.size) page else page + mapOf("continuationItemRenderer" to mapOf(
                "trigger" to "CONTINUATION_TRIGGER_ON_ITEM_SHOWN",
                "continuationEndpoint" to mapOf("continuationCommand" to mapOf("token" to "$playlistId/$to"))))
        }

        /** The watch-next queue of [videoId]: the song, then its related songs. */
        fun next(videoId: String?): Map<String, Any>? {
            val song = songs[videoId] ?: return null
            val queue = listOf(videoId!!) + song["related"]!!.jsonArray.map { it.jsonPrimitive.content }
            val panel = mapOf("playlistPanelRenderer" to mapOf("contents" to queue.map { mapOf("playlistPanelVideoRenderer" to panelVideo(it)) }))
            val tab = mapOf("tabRenderer" to mapOf("content" to mapOf("musicQueueRenderer" to mapOf("content" to panel))))
            return mapOf("contents" to mapOf("singleColumnMusicWatchNextResultsRenderer" to mapOf("tabbedRenderer" to mapOf(
                "watchNextTabbedResultsRenderer" to mapOf("tabs" to listOf(tab))))))
        }

        fun panelVideo(id: String): Map<String, Any> {
            val song = songs[id]!!
            return mapOf(
                "title" to runs(run(song.string("title")!!)),
                "longBylineText" to runs(artistRun(song.string("artist")!!), run(" \u2022 "), run(song.string("album")!!)),
                "lengthText" to runs(run(song.string("duration")!!)),
                "navigationEndpoint" to mapOf("watchEndpoint" to mapOf("videoId" to id)),
                "thumbnail" to thumbnail(id).values.single().values.single(),
            ) + badges(song)
        }

        /** A known song plays: its one stream is the WAV below; an unknown id gets the API's error status. */
        fun player(videoId: String?): Map<String, Any> {
            val song = songs[videoId] ?: return mapOf("playabilityStatus" to mapOf("status" to "ERROR", "reason" to "Video unavailable"))
            return mapOf(
                "playabilityStatus" to mapOf("status" to "OK"),
                "streamingData" to mapOf("adaptiveFormats" to listOf(mapOf(
                    "itag" to 140, "url" to "$base/streams/$videoId.wav", "mimeType" to "audio/wav",
                    "bitrate" to SAMPLE_RATE * 16, "contentLength" to wav(videoId!!)!!.size.toString()))),
                "playerConfig" to mapOf("audioConfig" to mapOf("loudnessDb" to song["loudnessDb"]!!.jsonPrimitive.double)))
        }

        /** One second of the song's tone, rising from silence: 16-bit mono PCM in a WAV file. */
        fun wav(id: String): ByteArray? {
            val tone = songs[id]?.get("tone")?.jsonPrimitive?.int ?: return null
            val samples = ByteArrayOutputStream()
            repeat(SAMPLE_RATE) { i ->
                val sample = (Math.sin(2 * Math.PI * tone * i / SAMPLE_RATE) * 8000 * (i + 1) / SAMPLE_RATE).toInt()
                samples.write(sample and 0xff); samples.write(sample shr 8 and 0xff)
            }
            val out = ByteArrayOutputStream()
            DataOutputStream(out).run {
                fun int(v: Int) = writeInt(Integer.reverseBytes(v))
                fun short(v: Int) = writeShort(java.lang.Short.reverseBytes(v.toShort()).toInt())
                writeBytes("RIFF"); int(36 + samples.size()); writeBytes("WAVEfmt "); int(16)
                short(1); short(1); int(SAMPLE_RATE); int(SAMPLE_RATE * 2); short(2); short(16)
                writeBytes("data"); int(samples.size()); write(samples.toByteArray())
            }
            return out.toByteArray()
        }

        val songs get() = data["songs"]!!.jsonObject.mapValues { it.value.jsonObject }

        fun badges(song: JsonObject): Map<String, Any> =
            if (song["explicit"]?.jsonPrimitive?.boolean != true) emptyMap()
            else mapOf("badges" to listOf(mapOf("musicInlineBadgeRenderer" to mapOf("icon" to mapOf("iconType" to "MUSIC_EXPLICIT_BADGE")))))

        fun song(id: String): Map<String, Any> {
            val song = data["songs"]!!.jsonObject[id]!!.jsonObject
            fun column(kind: String, vararg runs: Map<String, Any>) =
                mapOf("musicResponsiveListItem${kind}ColumnRenderer" to mapOf("text" to runs(*runs)))
            return mapOf("musicResponsiveListItemRenderer" to mapOf(
                "flexColumns" to listOf(
                    column("Flex", run(song.string("title")!!, "watchEndpoint" to mapOf("videoId" to id))),
                    column("Flex", artistRun(song.string("artist")!!), run(" \u2022 "), run(song.string("album")!!))),
                "fixedColumns" to listOf(column("Fixed", run(song.string("duration")!!))),
                "thumbnail" to thumbnail(id)) + badges(song))
        }

        /** A library row: the playlist's title (leading to it) and its author. */
        fun playlistRow(id: String): Map<String, Any> {
            val playlist = data["playlists"]!!.jsonObject[id]!!.jsonObject
            return mapOf("musicResponsiveListItemRenderer" to mapOf(
                "flexColumns" to listOf(
                    mapOf("musicResponsiveListItemFlexColumnRenderer" to mapOf("text" to runs(
                        run(playlist.string("title")!!, "browseEndpoint" to mapOf("browseId" to id))))),
                    mapOf("musicResponsiveListItemFlexColumnRenderer" to mapOf("text" to runs(
                        artistRun(playlist.string("author")!!))))),
                "thumbnail" to thumbnail(id)))
        }

        fun artistRun(id: String) =
            run(data["artists"]!!.jsonObject[id]!!.jsonObject.string("name")!!, "browseEndpoint" to mapOf("browseId" to id))

        fun thumbnail(id: String) = mapOf("musicThumbnailRenderer" to mapOf("thumbnail" to mapOf(
            "thumbnails" to listOf(mapOf("url" to "$base/thumbnails/$id.jpg", "width" to 226, "height" to 226)))))

        /** The page's shelves, each a renderer's name and its items. */
        fun sections(shelves: List<Pair<String, List<Any>>>) = mapOf("singleColumnBrowseResultsRenderer" to mapOf(
            "tabs" to listOf(mapOf("tabRenderer" to mapOf("content" to mapOf("sectionListRenderer" to mapOf(
                "contents" to shelves.map { (shelf, items) -> mapOf(shelf to mapOf("contents" to items)) })))))))

        fun run(text: String, endpoint: Pair<String, Any>? = null): Map<String, Any> =
            if (endpoint == null) mapOf("text" to text) else mapOf("text" to text, "navigationEndpoint" to mapOf(endpoint))

        fun runs(vararg runs: Map<String, Any>) = mapOf("runs" to runs.toList())
    }

    private const val SAMPLE_RATE = 8000

    private fun JsonObject.string(key: String) = (get(key) as? JsonPrimitive)?.takeIf { it.isString }?.content

    private fun json(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is String -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is Map<*, *> -> JsonObject(value.entries.associate { (k, v) -> k as String to json(v) })
        is List<*> -> JsonArray(value.map(::json))
        else -> error("not JSON: $value")
    }
}
