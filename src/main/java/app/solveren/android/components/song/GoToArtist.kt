package app.solveren.android.components.song

import app.it.eltavan.rimusic.ui.components.tab.toolbar.Clickable

/** The player menu's entry that opens the playing song's artist. */
interface GoToArtist : Clickable
