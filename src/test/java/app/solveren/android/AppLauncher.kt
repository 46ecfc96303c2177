package app.solveren.android

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.media3.common.Player
import app.it.eltavan.rimusic.utils.asMediaItem
import app.it.eltavan.rimusic.utils.forcePlay
import app.solveren.android.playback.services.PlayerServiceHost
import app.solveren.android.core.database.DatabaseInitializer
import app.solveren.android.updater.services.Updater
import it.eltavan.innertube.Innertube
import it.eltavan.innertube.YtMusic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.innertube.InnertubeStandIn
import stubs.releases.ReleasesStandIn
import java.io.File
import kotlin.system.exitProcess

/**
 * Starts the app as a user would (launcher activity: create/start/resume/visible) inside Robolectric
 * and writes a screenshot. Not a unit test: surefire skips it (name does not end in Test); run it with
 *   mvn -q -Prun verify        (or: mvn -q -Prun verify -Dlaunch.out=/some/file.png)
 * Robolectric only builds its Android sandbox through its JUnit runner, so main() drives one JUnit run.
 */
object AppLauncher {
    @JvmStatic fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(Launch::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }

    @RunWith(RobolectricTestRunner::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-night-xhdpi")
    class Launch {
        @Test fun launch() {
            // The online API's stand-in, with the app's base URL setting pointed at it; the account
            // sync on
            val api = InnertubeStandIn.start()
            val app = RuntimeEnvironment.getApplication()
            app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString(Innertube.BASE_URL_KEY, api).putBoolean("isYouTubeSyncEnabled", true).commit()

            // The player service, created as the system does when MainActivity binds it
            val service = PlayerServiceHost.create()
            // The device online (after the host, which sets the network's capabilities anew)
            val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            })

            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // the sync at start runs off the main thread; the library shows what it stored
            val playlists = DatabaseInitializer.Instance.playlistTable.allPreviews()
            for (i in 0 until 100) {
                shadowOf(Looper.getMainLooper()).idle()
                if (runBlocking(Dispatchers.IO) { playlists.first() }.isNotEmpty()) break
                Thread.sleep(100)
            }
            Thread.sleep(300)
            shadowOf(Looper.getMainLooper()).idle()
            val root: View = activity.window.decorView
            // Home's quick picks: the online row comes in once the app has fetched the API's home page
            val homePage = runBlocking { YtMusic.getHomePage() }.getOrThrow()
            PlayerServiceHost.waitUntil("the home page") { homePage.first().let { it as Innertube.SongItem }.info?.name in texts(root) }
            PlayerServiceHost.waitUntil("the library's playlists") { "Road Trip" in texts(root) }
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val out = File(System.getProperty("launch.out", "target/app-screenshot.png")).absoluteFile
            out.parentFile.mkdirs()
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Launched ${activity.javaClass.name}; screen ${root.width}x${root.height}px -> $out")
            dump(root, "")
            println("Library playlists after the account sync: " +
                runBlocking(Dispatchers.IO) { playlists.first() }.joinToString { "\"${it.playlist.name}\" (${it.playlist.browseId})" })

            // A playlist fetched through the app's client
            val page = runBlocking { YtMusic.getPlaylist("VLPLroadtrip") }.getOrThrow()
            println("Playlist \"${page.playlist.title}\" from $api: " + page.songs.joinToString { "\"${it.info?.name}\"" })

            // One song of it, played by the service the app bound
            val player = activity.binder!!.player
            player.forcePlay(page.songs.first().asMediaItem)
            PlayerServiceHost.waitUntil("the song plays") { player.isPlaying || player.playerError != null }
            val queue = List(player.mediaItemCount) { "\"${player.getMediaItemAt(it).mediaMetadata.title}\"" }
            val state = mapOf(Player.STATE_IDLE to "idle", Player.STATE_BUFFERING to "buffering", Player.STATE_READY to "ready", Player.STATE_ENDED to "ended")
            println("Player: queue ${queue.joinToString()}, current \"${player.currentMediaItem?.mediaMetadata?.title}\", " +
                "state ${state[player.playbackState]}, playing ${player.isPlaying}, error ${player.playerError?.message}")

            // The release feed's stand-in, with the updater's setting pointed at it
            val feed = ReleasesStandIn.start() + "/music/player"
            activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString(Updater.BASE_URL_KEY, feed).commit()
            Updater.checkForUpdate(true, false)
            while (Updater.status == Updater.Status.Checking) Thread.sleep(50)
            println("Update check against $feed: ${Updater.status}, newer version \"${Updater.getNewerVersion()?.name}\"")
            service.destroy()
        }

        /** The texts that the Compose roots under [v] show, once laid out (lazy lists compose their items then). */
        private fun texts(v: View): List<String> =
            ((v as? RootForTest)?.apply { measureAndLayoutForTest() }?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true)
                ?.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }?.map { it.text }.orEmpty()) +
                ((v as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } }.orEmpty())

        /** Views print their class; Compose roots (RootForTest) print the texts of their semantics tree. */
        private fun dump(v: View, indent: String) {
            val text = (v as? TextView)?.text?.let { " \"$it\"" }
                ?: (v as? RootForTest)?.let { texts(it as View) }?.joinToString(prefix = " texts=[", postfix = "]") { "\"$it\"" }
                ?: ""
            println("$indent${v.javaClass.simpleName}$text")
            if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), "$indent  ")
        }
    }
}
