package app.solveren.android.core.database

/** The Lyrics table: the lyrics stored for each song. */
interface LyricsTable
