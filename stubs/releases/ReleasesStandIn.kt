// A stand-in for the project's release feed, which can't be had here. Under /<owner>/<repo> it
// serves what the updater reads: GET releases/latest (the newest release that is no pre-release,
// in the feed's JSON shape, its assets with download URLs), GET changelogs/<tag> (the version's
// changelog text) and GET releases/download/<tag>/<asset> (the asset's bytes, sent in 8 KB chunks,
// chunkDelayMs apart where the release names it). Every reply is built from releases.json by the
// request's path; anything it does not hold answers 404.
package stubs.releases

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object ReleasesStandIn {
    /** Starts it on a free loopback port and gives its base URL (a repository's feed is at base/<owner>/<repo>). */
    fun start(data: File = File("stubs/releases/releases.json")): String {
        val repos = Json.parseToJsonElement(data.readText()).jsonObject["repos"]!!.jsonObject
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        val base = "http://127.0.0.1:${server.address.port}"
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path.trim('/').split('/')
            val repo = repos[path.take(2).joinToString("/")]?.jsonObject
            val releases = repo?.get("releases")?.jsonArray?.map { it.jsonObject }.orEmpty()
            val rest = path.drop(2)
            when {
                rest == listOf("releases", "latest") ->
                    releases.firstOrNull { !it["prerelease"]!!.jsonPrimitive.boolean }
                        ?.let { send(exchange, "application/json", release(it, "$base/${path[0]}/${path[1]}").toString().toByteArray()) }
                rest.size == 2 && rest[0] == "changelogs" ->
                    repo?.get("changelogs")?.jsonObject?.get(rest[1])
                        ?.let { send(exchange, "text/plain", it.jsonPrimitive.content.toByteArray()) }
                rest.size == 4 && rest.take(2) == listOf("releases", "download") ->
                    releases.firstOrNull { it.string("tag") == rest[2] }?.get("asset")?.jsonObject
                        ?.takeIf { it.string("name") == rest[3] }
                        ?.let { send(exchange, "application/octet-stream", bytes(it), it["chunkDelayMs"]?.jsonPrimitive?.int ?: 0) }
                else -> null
            } ?: send(exchange, "text/plain", "Not Found".toByteArray(), status = 404)
        }
        server.executor = Executors.newCachedThreadPool()
        server.start()
        return base
    }

    /** A release as the feed gives it, its asset's URL under [repoUrl]. */
    private fun release(release: JsonObject, repoUrl: String): JsonObject {
        val tag = release.string("tag")
        val asset = release["asset"]!!.jsonObject
        return JsonObject(mapOf(
            "tag_name" to JsonPrimitive(tag),
            "name" to release["name"]!!,
            "body" to release["body"]!!,
            "prerelease" to release["prerelease"]!!,
            "assets" to JsonArray(listOf(JsonObject(mapOf(
                "name" to asset["name"]!!,
                "size" to JsonPrimitive(bytes(asset).size),
                "browser_download_url" to JsonPrimitive("$repoUrl/releases/download/$tag/${asset.string("name")}"),
            )))),
        ))
    }

    /** The asset's bytes: its text, repeated as many times as it says. */
    private fun bytes(asset: JsonObject) = asset.string("text").repeat(asset["repeat"]?.jsonPrimitive?.int ?: 1).toByteArray()

    private fun send(exchange: HttpExchange, type: String, bytes: ByteArray, chunkDelayMs: Int = 0, status: Int = 200) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        try {
            exchange.responseBody.use { out ->
                for (from in bytes.indices step 8192) {
                    out.write(bytes, from, minOf(8192, bytes.size - from))
                    out.flush()
                    if (chunkDelayMs > 0) Thread.sleep(chunkDelayMs.toLong())
                }
            }
        } catch (_: IOException) {
            // the client went away (a cancelled download)
        }
    }

    private fun JsonObject.string(key: String) = get(key)!!.jsonPrimitive.content
}
