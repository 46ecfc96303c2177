package app.it.eltavan.rimusic.ui.screens.settings

import app.it.eltavan.rimusic.utils.preferences
import app.solveren.android.Dependencies

/** Whether the app syncs the account's library at start (the "isYouTubeSyncEnabled" setting, off by default). */
fun isYouTubeSyncEnabled(): Boolean = Dependencies.appContext().preferences.getBoolean("isYouTubeSyncEnabled", false)
