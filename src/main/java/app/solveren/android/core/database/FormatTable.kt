package app.solveren.android.core.database

/** The Format table: the stream format stored for each song. */
interface FormatTable
