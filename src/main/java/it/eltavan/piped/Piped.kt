package it.eltavan.piped

import app.it.eltavan.rimusic.utils.preferences
import app.solveren.android.Dependencies
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.get
import io.ktor.serialization.kotlinx.json.json
import it.eltavan.piped.models.Instance
import kotlinx.serialization.json.Json

/** The Piped API's client: the list of its public instances. */
object Piped {
    /** The setting (in the app's "settings" preferences) that holds the instance list's URL. */
    const val INSTANCES_URL_KEY = "pipedInstancesUrl"

    private val client = HttpClient(OkHttp) {
        expectSuccess = true
        install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
    }

    suspend fun getInstances(): Result<List<Instance>> = runCatching {
        val url = Dependencies.appContext().preferences.getString(INSTANCES_URL_KEY, null) ?: "http://127.0.0.1:8081/"
        client.get(url).body<List<Instance>>()
    }
}
