package app.solveren.android.core.database

/** The search history. */
interface SearchQueryTable {
    /** Deletes the whole history; returns how many queries it held. */
    fun clearHistory(): Int
}
