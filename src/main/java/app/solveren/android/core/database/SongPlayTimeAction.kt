package app.solveren.android.core.database

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection

/**
 * Sets or adds to a song's total play time. (Its other action, a text-selection handle drawing of
 * Compose's internals, is not the app's and is left out.)
 */
class SongPlayTimeAction private constructor(
    private val actionId: Int,
    private val flag: Boolean,
    private val value: Long,
    private val target: Any,
) : Function1<Any, Any> {

    /**
     * incrementAction false binds 0, which replaces totalPlayTimeMs with deltaMs. true binds 1,
     * which adds deltaMs to it.
     */
    constructor(deltaMs: Long, songId: String, incrementAction: Boolean)
        : this(0, incrementAction, deltaMs, songId)

    /**
     * arg must be a SQLiteConnection, or the cast throws.
     */
    override fun invoke(arg: Any): Any {
        when (actionId) {
            else -> {
                val songId = target as String
                val __connection = arg as SQLiteConnection
                // Si le premier paramètre vaut 0, le temps total est remplacé ; sinon il est incrémenté
                return __connection.prepare("\n        UPDATE Song \n        SET totalPlayTimeMs = \n            CASE\n                WHEN ? = 0 THEN ?\n                ELSE totalPlayTimeMs + ?\n            END\n        WHERE id = ?\n    ").use { __stmt ->
                    __stmt.bindLong(1, if (flag) 1L else 0L)
                    // The same value fills both branches of the CASE. With a total of 5000 and a
                    // value of 2000, replace gives 2000 and increment gives 7000.
                    __stmt.bindLong(2, value)
                    __stmt.bindLong(3, value)
                    __stmt.bindText(4, songId)
                    __stmt.step()
                    // The returned changed-row count is 0 when no song has this id.
                    getTotalChangedRows(__connection)
                }
            }
        }
    }
}
