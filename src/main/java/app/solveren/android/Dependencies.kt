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
}
