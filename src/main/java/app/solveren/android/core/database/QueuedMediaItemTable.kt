package app.solveren.android.core.database

import app.it.eltavan.rimusic.models.QueuedMediaItem

/** The saved play queue. */
interface QueuedMediaItemTable {
    /** Stores the items; an id of 0 gets a new one. */
    fun insert(items: List<QueuedMediaItem>)

    fun queue(): List<QueuedMediaItem>

    /** Deletes the saved queue; returns how many items it held. */
    fun clearQueue(): Int
}
