/*
 * Click callback that either starts the update download or shares a playlist link through the
 * system share chooser, picked by an action code. The two-argument constructor always picks the
 * download.
 */
package app.solveren.android.updater.ui

import android.content.Context
import android.content.Intent
import app.solveren.android.updater.services.UpdateDownloadManager
import app.solveren.android.updater.services.Updater
import kotlin.text.removePrefix

class UpdateScreenStartDownloadOrShare(
    private val action: Int,
    private val context: Context,
    private val playlistBrowseId: String
) : () -> Unit {
    constructor(context: Context, playlistBrowseId: String) : this(0, context, playlistBrowseId)

    override fun invoke() {
        when (action) {
            0 -> {
                // The build is looked up when the click happens, so the URL is whatever
                // Updater.getBuild returns at that moment; the playlist id is passed along
                // unchanged.
                UpdateDownloadManager.startDownload(context, Updater.getBuild().downloadUrl, playlistBrowseId)
            }
            1 -> {
                // Only a leading VL is stripped: VLPL12 becomes PL12, while PL12 is used as it is.
                val url = "https://music.youtube.com/playlist?list=".plus(playlistBrowseId.removePrefix("VL"))
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, url)
                // A null title leaves the chooser with its default heading.
                context.startActivity(Intent.createChooser(intent, null))
            }
            else -> {
                val url = "https://music.youtube.com/playlist?list=".plus(playlistBrowseId.removePrefix("VL"))
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, url)
                context.startActivity(Intent.createChooser(intent, null))
            }
        }
    }
}
