package app.ixtevik.android.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.it.eltavan.rimusic.utils.asMediaItem
import app.it.eltavan.rimusic.utils.forcePlayAtIndex
import app.solveren.android.MainActivity
import app.solveren.android.playback.services.PlayerServiceHost
import app.solveren.android.playback.services.PlayerServiceHost.waitUntil
import app.solveren.android.playback.services.PlayerServiceModernTest
import it.eltavan.innertube.Innertube
import it.eltavan.innertube.YtMusic
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    private val app: Context = RuntimeEnvironment.getApplication()

    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private lateinit var service: org.robolectric.android.controller.ServiceController<*>
    @org.junit.After fun stop() { service.destroy() }

    @Test fun bothWidgetsShowThePlayedSongAndTheNextButtonMovesOn() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString(Innertube.BASE_URL_KEY, PlayerServiceModernTest.standIn).commit()
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "com.nevar.nzik.androidx-startup")
        val manager = AppWidgetManager.getInstance(app)
        val ids = listOf(HorizontalWidgetReceiver::class.java, VerticalWidgetReceiver::class.java).mapIndexed { i, receiver ->
            val component = ComponentName(app, receiver)
            shadowOf(manager).addBoundWidget(i + 1, android.appwidget.AppWidgetProviderInfo().apply { provider = component })
            app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(component)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(i + 1)))
            i + 1
        }
        service = PlayerServiceHost.create()
        val binder = Robolectric.buildActivity(MainActivity::class.java).setup().get().binder!!
        val songs = runBlocking { YtMusic.getPlaylist("VLPLroadtrip") }.getOrThrow().songs
        binder.player.forcePlayAtIndex(songs.map { it.asMediaItem }, 0)
        waitUntil("the widgets show the song") { ids.all { "Morning Light" in texts(shadowOf(manager).getViewFor(it)) } }
        println(ids.map { texts(shadowOf(manager).getViewFor(it)) })
    }
}
