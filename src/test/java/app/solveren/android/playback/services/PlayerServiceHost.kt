package app.solveren.android.playback.services

import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.media3.session.MediaSessionService
import app.it.eltavan.rimusic.utils.preferences
import app.solveren.android.Dependencies
import it.eltavan.innertube.Innertube
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.innertube.InnertubeStandIn
import java.time.Duration

/**
 * Under Robolectric nobody creates a bound service: this does what the system does for the app. It
 * creates the player service and hands its binder to whoever binds it, MainActivity (a plain intent)
 * or a media browser (the session's intent).
 */
object PlayerServiceHost {
    fun create(): ServiceController<PlayerServiceModern> {
        val app = RuntimeEnvironment.getApplication()
        // The device is online: Robolectric's network is connected but not validated, which downloads wait for.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val component = ComponentName(app, PlayerServiceModern::class.java)
        val service = Robolectric.buildService(PlayerServiceModern::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(component, service.get().onBind(Intent(app, PlayerServiceModern::class.java)))
        val browse = Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(browse, component, service.get().onBind(browse))
        return service
    }

    /** Runs the main looper (and the clock) until [condition] holds; the player's and the network's threads run meanwhile. */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting: $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }
}

/**
 * The app's start in a test, before MainActivity starts: the API setting points at the stand-in,
 * [prepare] readies the database (which outlives a test in this process), and the player service is
 * there to bind until the test ends.
 */
class AppStartUp(private val prepare: suspend () -> Unit = {}) : ExternalResource() {
    companion object {
        val standIn by lazy { InnertubeStandIn.start() }
    }

    lateinit var service: ServiceController<PlayerServiceModern>
        private set

    val player get() = service.get().player

    /** The ids of the player's queue. */
    fun queue() = List(player.mediaItemCount) { player.getMediaItemAt(it).mediaId }

    override fun before() {
        val app = RuntimeEnvironment.getApplication()
        app.preferences.edit().putString(Innertube.BASE_URL_KEY, standIn).commit()
        Dependencies.init(app)
        runBlocking(Dispatchers.IO) { prepare() }
        service = PlayerServiceHost.create()
    }

    override fun after() {
        service.destroy()
    }
}
