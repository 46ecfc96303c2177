/*
 * Runs the DatabaseQueryLambda body as a blocking writable transaction and casts its result to Int
 * for clearHistory.
 */
package app.solveren.android.core.database

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking

public class SearchQueryTable_Impl(@JvmField public val __db: RoomDatabase) : SearchQueryTable {
  public override fun clearHistory(): Int = performBlocking(__db, false, true, DatabaseQueryLambda(27)) as Int
}
