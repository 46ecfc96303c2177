package app.it.eltavan.rimusic.utils

import androidx.compose.runtime.staticCompositionLocalOf
import app.solveren.android.playback.services.PlayerServiceModern

/** The player service's binder, which MainActivity provides to its content once the service is bound. */
val LocalPlayerServiceBinder = staticCompositionLocalOf<PlayerServiceModern.Binder?> { null }
