package app.solveren.android.playback.services

import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.media3.session.MediaSessionService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowNetworkCapabilities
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
