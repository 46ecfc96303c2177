// A stand-in for the YouTube Music API (InnerTube), which can't be had here. It serves the one
// endpoint the app's client calls, POST /youtubei/v1/browse, in the API's JSON shape: a playlist
// page (header and a shelf of songs, cut into pages), its continuation pages, an artist page, and
// the library playlists of the one account it answers as (browseId FEmusic_liked_playlists).
// Every reply is built from the request's browseId or continuation token out of catalogue.json.
package stubs.innertube

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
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
        server.createContext("/youtubei/v1/browse") { exchange ->
            val request = Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject
            val reply = Catalogue(data, base).browse(request.string("browseId"), request.string("continuation"))
            val bytes = json(reply ?: mapOf("error" to mapOf("code" to 404, "status" to "NOT_FOUND"))).toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(if (reply == null) 404 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        return base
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
            if (browseId == "FEmusic_liked_playlists") return mapOf("contents" to sections("musicShelfRenderer",
                data["account"]!!.jsonObject["playlists"]!!.jsonArray.map { playlistRow(it.jsonPrimitive.content) }))
            val playlist = data["playlists"]!!.jsonObject[browseId]?.jsonObject
            if (playlist != null) return mapOf(
                "header" to mapOf("musicResponsiveHeaderRenderer" to mapOf(
                    "title" to runs(run(playlist.string("title")!!)),
                    "straplineTextOne" to runs(artistRun(playlist.string("author")!!)),
                    "thumbnail" to thumbnail(browseId!!))),
                "contents" to sections("musicPlaylistShelfRenderer", shelf(browseId, 0)!!))
            val artist = data["artists"]!!.jsonObject[browseId]?.jsonObject ?: return null
            return mapOf(
                "header" to mapOf("musicImmersiveHeaderRenderer" to mapOf(
                    "title" to runs(run(artist.string("name")!!)),
                    "thumbnail" to thumbnail(browseId!!))),
                "contents" to sections("musicShelfRenderer", artist["songs"]!!.jsonArray.map { song(it.jsonPrimitive.content) }))
        }

        /** The playlist's songs from [from] on, one page of them, with a continuation item if more follow. */
        fun shelf(playlistId: String, from: Int): List<Any>? {
            val ids = data["playlists"]!!.jsonObject[playlistId]?.jsonObject?.get("songs")?.jsonArray ?: return null
            val to = minOf(ids.size, from + data["pageSize"]!!.jsonPrimitive.int)
            if (from !in ids.indices) return null
            val page = ids.subList(from, to).map { song(it.jsonPrimitive.content) }
            return if (to == ids.size) page else page + mapOf("continuationItemRenderer" to mapOf(
                "trigger" to "CONTINUATION_TRIGGER_ON_ITEM_SHOWN",
                "continuationEndpoint" to mapOf("continuationCommand" to mapOf("token" to "$playlistId/$to"))))
        }

        fun song(id: String): Map<String, Any> {
            val song = data["songs"]!!.jsonObject[id]!!.jsonObject
            fun column(kind: String, vararg runs: Map<String, Any>) =
                mapOf("musicResponsiveListItem${kind}ColumnRenderer" to mapOf("text" to runs(*runs)))
            return mapOf("musicResponsiveListItemRenderer" to mapOf(
                "flexColumns" to listOf(
                    column("Flex", run(song.string("title")!!, "watchEndpoint" to mapOf("videoId" to id))),
                    column("Flex", artistRun(song.string("artist")!!), run(" \u2022 "), run(song.string("album")!!))),
                "fixedColumns" to listOf(column("Fixed", run(song.string("duration")!!))),
                "thumbnail" to thumbnail(id)))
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

        fun sections(shelf: String, items: List<Any>) = mapOf("singleColumnBrowseResultsRenderer" to mapOf(
            "tabs" to listOf(mapOf("tabRenderer" to mapOf("content" to mapOf("sectionListRenderer" to mapOf(
                "contents" to listOf(mapOf(shelf to mapOf("contents" to items))))))))))

        fun run(text: String, endpoint: Pair<String, Any>? = null): Map<String, Any> =
            if (endpoint == null) mapOf("text" to text) else mapOf("text" to text, "navigationEndpoint" to mapOf(endpoint))

        fun runs(vararg runs: Map<String, Any>) = mapOf("runs" to runs.toList())
    }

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
