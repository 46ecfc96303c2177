package app.solveren.android.core.database

import androidx.room.RoomDatabase

public class LyricsTable_Impl(@JvmField public val __db: RoomDatabase) : LyricsTable
