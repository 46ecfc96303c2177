// A stand-in for the Piped instance list, which can't be had here: GET / answers the instances of
// instances.json (name, API URL and the rest of their entries) as JSON; ?name=<text> keeps those
// whose name holds the text. It serves on a free loopback port.
package stubs.piped

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object PipedStandIn {
    /** Starts it on a free loopback port and gives the instance list's URL. */
    fun start(instances: File = File("stubs/piped/instances.json")): String {
        val all = Json.parseToJsonElement(instances.readText()).jsonArray
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val name = exchange.requestURI.rawQuery?.split('&')?.map { it.split('=', limit = 2) }
                ?.firstOrNull { it[0] == "name" }?.getOrNull(1)?.let { URLDecoder.decode(it, "UTF-8") }
            val bytes = JsonArray(all.filter { name == null || it.jsonObject["name"]!!.jsonPrimitive.content.contains(name) })
                .toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        return "http://127.0.0.1:${server.address.port}/"
    }
}
