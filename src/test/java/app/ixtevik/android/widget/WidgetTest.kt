package app.ixtevik.android.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.startup.InitializationProvider
import app.ixtevik.android.R
import app.it.eltavan.rimusic.utils.asMediaItem
import app.it.eltavan.rimusic.utils.forcePlayAtIndex
import app.solveren.android.MainActivity
import app.solveren.android.playback.services.PlayerServiceHost
import app.solveren.android.playback.services.PlayerServiceHost.waitUntil
import app.solveren.android.playback.services.PlayerServiceModern
import app.solveren.android.playback.services.PlayerServiceModernTest
import it.eltavan.innertube.Innertube
import it.eltavan.innertube.YtMusic
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.util.ArrayList

/**
 * The home-screen widgets as the launcher shows them: Robolectric's AppWidgetManager keeps the views
 * that Glance's RemoteViews make, and a tap on one sends its pending intent.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    private val app = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))
    private lateinit var service: ServiceController<PlayerServiceModern>

    @After fun stopTheService() {
        service.destroy()
    }

    // Texts and images (by their description; the art placeholder as "art") in the order the widget shows them.
    private fun shown(view: View?): List<String> = when {
        view == null || view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ImageView -> listOfNotNull(view.contentDescription?.toString()
            ?: "art".takeIf { view.drawable?.let { shadowOf(it).createdFromResId } == R.drawable.ic_launcher_box })
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test fun bothWidgetsShowThePlayedSongAndTheNextButtonMovesOn() {
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString(Innertube.BASE_URL_KEY, PlayerServiceModernTest.standIn).commit()
        service = PlayerServiceHost.create()
        // The system's part: it creates the start-up provider (WorkManager, which runs Glance's sessions)
        // as the app starts, then the user puts both widgets on the home screen and the launcher updates them.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.nevar.nzik.androidx-startup")
        val ids = listOf(HorizontalWidgetReceiver::class.java, VerticalWidgetReceiver::class.java).mapIndexed { i, receiver ->
            val component = ComponentName(app, receiver)
            widgets.addBoundWidget(i + 1, AppWidgetProviderInfo().apply { provider = component })
            // (Robolectric also hands an explicit broadcast to other receivers whose filter takes it; data keeps it to its own.)
            app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, Uri.parse("widget:${i + 1}")).setComponent(component)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(i + 1)))
            i + 1
        }
        waitUntil("the widgets on the home screen") { ids.all { "Next" in shown(widgets.getViewFor(it)) } }

        val player = Robolectric.buildActivity(MainActivity::class.java).setup().get().binder!!.player
        val songs = runBlocking { YtMusic.getPlaylist("VLPLroadtrip") }.getOrThrow().songs
        player.forcePlayAtIndex(songs.map { it.asMediaItem }, 0)
        player.pause() // the stand-in's songs last a second: the first stays current
        waitUntil("the widgets show the song") { ids.all { "Morning Light" in shown(widgets.getViewFor(it)) } }
        assertEquals(listOf("art", "Morning Light", "The Sunfields", "Previous", "Play or pause", "Next"), shown(widgets.getViewFor(ids[0])))
        assertEquals(listOf("Morning Light", "The Sunfields", "Previous", "Play or pause", "Next", "art"), shown(widgets.getViewFor(ids[1])))

        // A tap on the horizontal widget's next button: its pending intent starts the player service with the
        // key; Robolectric only records the start, so the test hands the intent to the service as the system would.
        val next = ArrayList<View>().also { widgets.getViewFor(ids[0]).findViewsWithText(it, "Next", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        shadowOf(app).clearStartedServices()
        generateSequence(next.single()) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 1)
        waitUntil("the next song") { player.currentMediaItemIndex == 1 }
        waitUntil("the widgets follow") { ids.all { "Paper Boats" in shown(widgets.getViewFor(it)) } }
        assertEquals(listOf("Paper Boats", "Mira Vale"), shown(widgets.getViewFor(ids[1])).subList(0, 2))
    }
}
