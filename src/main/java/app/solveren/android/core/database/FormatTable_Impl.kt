package app.solveren.android.core.database

import androidx.room.RoomDatabase

public class FormatTable_Impl(@JvmField public val __db: RoomDatabase) : FormatTable
