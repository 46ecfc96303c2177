package app.solveren.android.core.database

import androidx.compose.material3.`SheetState$Companion$$ExternalSyntheticLambda1`
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Color
import androidx.glance.createHandleImage
import androidx.room.getTotalChangedRows
import androidx.sqlite.SQLiteConnection

/**
 * One class carries two unrelated actions. actionId, fixed by the constructor used, decides how
 * target and value are read.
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
     * The draw action stores the color's packed bits in value and the draw callback in target.
     */
    constructor(color: Long, onDraw: Function0<*>, flag: Boolean)
        : this(1, flag, color, onDraw)

    /**
     * arg must be a SQLiteConnection for action 0 and a CacheDrawScope otherwise, or the cast
     * throws.
     */
    override fun invoke(arg: Any): Any {
        when (actionId) {
            0 -> {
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
            else -> {
                val onDraw = target as Function0<*>
                val cache = arg as CacheDrawScope
                // The handle image is sized at half the drawing width.
                val bitmap = cache.createHandleImage(cache.size.width / 2f)
                // value is reinterpreted as packed Color bits, not an ARGB int.
                val filter = BlendModeColorFilter(Color(value.toULong()), BlendMode.SrcIn)
                return cache.onDrawWithContent(
                    `SheetState$Companion$$ExternalSyntheticLambda1`(onDraw, flag, bitmap, filter)
                )
            }
        }
    }
}
