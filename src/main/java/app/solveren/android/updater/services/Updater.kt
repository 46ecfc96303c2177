package app.solveren.android.updater.services

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.it.eltavan.rimusic.utils.preferences
import app.solveren.android.Dependencies
import app.solveren.android.updater.models.GithubRelease
import app.solveren.android.updater.ui.MajorUpdateWarningDialog
import app.solveren.android.updater.ui.NewUpdateAvailableDialog
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * Reads the project's release feed (its URL is the [BASE_URL_KEY] setting): the latest release, and
 * the changelogs of that version and of the app's own; the latest is newer when its version's numbers
 * are greater than the app's [VERSION].
 */
object Updater {
    /** The setting (in the app's "settings" preferences) that holds the feed's URL. */
    const val BASE_URL_KEY = "releasesBaseUrl"

    /** The app's own version. */
    const val VERSION = "5.0.1-m"

    enum class Status { NotChecked, Checking, UpToDate, UpdateAvailable, Failed }

    var status by mutableStateOf(Status.NotChecked)
        private set
    var githubRelease by mutableStateOf<GithubRelease?>(null)
        private set
    var latestFastlaneChangelog by mutableStateOf<String?>(null)
        private set
    var currentFastlaneChangelog by mutableStateOf<String?>(null)
        private set
    var isFetchingFastlane by mutableStateOf(false)
        private set

    private val client = HttpClient(OkHttp) {
        expectSuccess = true
        install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
    }

    private var check: Job? = null

    /** Where the known release was read: a release of another feed is read anew. */
    private var releaseUrl: String? = null

    private val baseUrl: String
        get() = Dependencies.appContext().preferences.getString(BASE_URL_KEY, null) ?: "http://127.0.0.1:8081/music/player"

    /** The latest release when it is newer than the app. */
    fun getNewerVersion(): GithubRelease? = githubRelease?.takeIf { numbers(it.tagName) > numbers(VERSION) }

    /** The latest release's APK. */
    fun getBuild(): GithubRelease.Asset = githubRelease!!.assets.first { it.name.endsWith(".apk") }

    /**
     * Checks the feed in the background. [forced] reads the latest release again when one of this feed is known;
     * [fastlane] (null: yes) also reads the changelogs; [prompt] opens the new-version dialog, or the
     * major-update warning when the major number grows, if the latest is newer.
     */
    fun checkForUpdate(forced: Boolean? = false, fastlane: Boolean? = null, prompt: Boolean = false) {
        if (check?.isActive == true) return
        status = Status.Checking
        check = CoroutineScope(Dispatchers.IO).launch {
            val url = "$baseUrl/releases/latest"
            val release = try {
                githubRelease.takeUnless { forced == true || url != releaseUrl } ?: client.get(url).body<GithubRelease>()
            } catch (e: Exception) {
                status = Status.Failed
                return@launch
            }
            githubRelease = release
            releaseUrl = url
            val newer = getNewerVersion() != null
            status = if (newer) Status.UpdateAvailable else Status.UpToDate
            if (newer && prompt) {
                if (numbers(release.tagName).major > numbers(VERSION).major) MajorUpdateWarningDialog.show()
                else NewUpdateAvailableDialog.show()
            }
            if (fastlane != false) {
                isFetchingFastlane = true
                latestFastlaneChangelog = changelog(release.tagName)
                currentFastlaneChangelog = changelog("v$VERSION")
                isFetchingFastlane = false
            }
        }
    }

    private suspend fun changelog(tag: String): String? =
        try { client.get("$baseUrl/changelogs/$tag").bodyAsText() } catch (e: Exception) { null }

    /** A version's numbers ("v5.0.1-m" gives 5, 0, 1), compared number by number. */
    private fun numbers(version: String) = Version(Regex("\\d+").findAll(version.substringBefore('-')).map { it.value.toInt() }.toList())

    private class Version(val parts: List<Int>) : Comparable<Version> {
        val major get() = parts.firstOrNull() ?: 0

        override fun compareTo(other: Version): Int =
            (0 until maxOf(parts.size, other.parts.size)).map { (parts.getOrNull(it) ?: 0) - (other.parts.getOrNull(it) ?: 0) }
                .firstOrNull { it != 0 } ?: 0
    }
}
