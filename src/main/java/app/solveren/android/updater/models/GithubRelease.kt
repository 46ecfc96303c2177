package app.solveren.android.updater.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A release of the project as its feed gives it: the version's tag, its title and notes, and the files built for it. */
@Serializable
data class GithubRelease(
    @SerialName("tag_name") val tagName: String,
    val name: String,
    val body: String,
    val prerelease: Boolean = false,
    val assets: List<Asset> = emptyList(),
) {
    @Serializable
    data class Asset(
        val name: String,
        @SerialName("browser_download_url") val downloadUrl: String,
    )
}
