package app.solveren.android

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import app.it.eltavan.rimusic.ui.styling.ColorPalette
import app.it.eltavan.rimusic.ui.styling.LocalAppearance
import app.it.eltavan.rimusic.ui.styling.Typography
import app.solveren.android.core.database.DatabaseInitializer
import app.solveren.android.updater.services.Updater

/** What the app's code reaches from anywhere: the application context, set at start, and the theme. */
object Dependencies {
    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context.applicationContext
        DatabaseInitializer.init(this.context)
    }

    fun appContext(): Context = context

    fun getUpdateChecker() = Updater

    @Composable
    fun colorPalette(): ColorPalette = LocalAppearance.current.colorPalette

    @Composable
    fun typography(): Typography = LocalAppearance.current.typography

    @Composable
    fun uiRoundnessShape(): Shape = LocalAppearance.current.uiRoundnessShape

    @Composable
    fun thumbnailShape(): Shape = LocalAppearance.current.thumbnailShape

    // Quick picks' play-event types (the "playEventsType" setting): the songs most played of all
    // time, those played before the trending period, and the songs most played in it.
    const val playEventTypeMostPlayed = 0L
    const val playEventTypeOlderPlayed = 1L
    const val playEventTypeTrending = 2L

    /** The older-played overlay's bound on a song's play time, in milliseconds: a week. */
    const val playEventsMaxTimeToUseRelativeDate = 7 * 24 * 60 * 60 * 1000L
}
