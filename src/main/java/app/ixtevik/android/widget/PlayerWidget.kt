/*
 * Builds two Glance home-screen widgets from one sealed base. The base holds the keys of the song
 * values in each widget's state, the shared controls and thumbnail, and the update routine, while
 * each object only picks a Row or Column layout. updateInfo writes the title and artist into every
 * placed instance and asks Glance to redraw it; Content then reads those keys back through
 * WidgetLayouts. Each receiver ties one layout object to the system's widget updates.
 */
package app.ixtevik.android.widget

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.glance.appwidget.action.actionStartService
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.height
import androidx.glance.layout.padding
import app.ixtevik.android.R
import app.solveren.android.playback.services.PlayerServiceModern

/**
 * The home-screen player widget, in a horizontal and a vertical layout (their content is in
 * `WidgetLayouts`). The player service writes the current song into each widget's
 * state; the controller's buttons send media keys to the player service.
 */
sealed class Widget : GlanceAppWidget() {
    /**
     * updateInfo and both layouts read and write these same keys; each placed widget has its own
     * state, so the values of different instances never mix.
     */
    val songTitleKey = stringPreferencesKey("songTitle")
    val songArtistKey = stringPreferencesKey("songArtist")

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // GlanceTheme supplies the colors that the layouts use for their backgrounds.
        provideContent { GlanceTheme { Content() } }
    }

    @Composable
    abstract fun Content()

    @Composable
    fun Controller() {
        // The calls run in order, so the buttons appear as previous, play/pause, next.
        Button(R.drawable.widget_previous, R.string.widget_previous, KeyEvent.KEYCODE_MEDIA_PREVIOUS)
        Button(R.drawable.widget_play_pause, R.string.widget_play_pause, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        Button(R.drawable.widget_next, R.string.widget_next, KeyEvent.KEYCODE_MEDIA_NEXT)
    }

    @Composable
    private fun Button(icon: Int, description: Int, keyCode: Int) {
        val context = LocalContext.current
        // The intent targets the player service directly and carries a single ACTION_DOWN key
        // event; a tap delivers it through actionStartService.
        val mediaKey = Intent(Intent.ACTION_MEDIA_BUTTON)
            .setComponent(ComponentName(context, PlayerServiceModern::class.java))
            .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        Image(
            provider = ImageProvider(icon),
            contentDescription = context.getString(description),
            modifier = GlanceModifier.height(48.dp).padding(horizontal = 4.dp, vertical = 10.dp).clickable(actionStartService(mediaKey))
        )
    }

    @Composable
    fun Thumbnail(modifier: GlanceModifier) {
        // The image is always the launcher drawable, so the widget shows no song artwork.
        Image(provider = ImageProvider(R.drawable.ic_launcher_box), contentDescription = null, modifier = modifier)
    }

    /** Shows the song on every widget of this layout on the home screen. */
    suspend fun updateInfo(context: Context, title: String, artist: String) {
        // getGlanceIds(javaClass) returns only instances of this layout's class, so Horizontal and
        // Vertical are updated separately; if none is placed, the loop does nothing.
        GlanceAppWidgetManager(context).getGlanceIds(javaClass).forEach { id ->
            updateAppWidgetState(context, id) {
                it[songTitleKey] = title
                it[songArtistKey] = artist
            }
            // Writing the state does not redraw on its own; update recomposes that instance so
            // Content reads the new values.
            update(context, id)
        }
    }

    object Horizontal : Widget() {
        @Composable
        override fun Content() {
            Row(
                modifier = GlanceModifier.fillMaxSize().background(GlanceTheme.colors.background),
                verticalAlignment = Alignment.CenterVertically,
                content = WidgetLayouts.horizontalContent
            )
        }
    }

    object Vertical : Widget() {
        @Composable
        override fun Content() {
            Column(
                modifier = GlanceModifier.fillMaxSize().background(GlanceTheme.colors.background),
                horizontalAlignment = Alignment.CenterHorizontally,
                content = WidgetLayouts.verticalContent
            )
        }
    }
}

/**
 * The receiver returns the singleton layout object, so every horizontal widget shares its Content
 * and keys.
 */
class HorizontalWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = Widget.Horizontal
}

class VerticalWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = Widget.Vertical
}
