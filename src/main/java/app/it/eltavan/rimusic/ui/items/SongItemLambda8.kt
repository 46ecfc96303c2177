/*
 * Replays one of two composables as a (Composer, Int) -> Unit block: a song row from
 * GlanceThemeKt.SongItem_JrCoQdk or a header from MenuKt.HeaderWithIcon. The public constructor
 * chosen decides which one, by fixing both classId and the type held in value.
 */
package app.it.eltavan.rimusic.ui.items

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.glance.GlanceThemeKt
import app.it.eltavan.rimusic.models.Song
import app.it.eltavan.rimusic.ui.components.themed.MenuKt

/**
 * Private, so classId and the type of value always arrive as a pair from one public constructor,
 * which makes the cast in invoke hold.
 */
class SongItemLambda8 private constructor(
    private val classId: Int,
    private val value: Any,
    private val number: Int,
    private val modifier: Modifier,
    private val function: () -> Unit,
    private val secondNumber: Int ,
    private val firstFlag: Boolean,
    private val secondFlag: Boolean,
):
    (Composer, Int) -> Unit {

    /**
     * Song form with classId 0. The trailing Int is not stored, and the replayed call uses
     * updateChangedFlags(1).
     */
    constructor(
        song: Song,
        number: Int,
        modifier: Modifier,
        function: () -> Unit,
        secondNumber: Int,
        firstFlag: Boolean,
        secondFlag: Boolean,
        unused: Int,
    ) : this(0, song, number, modifier, function, secondNumber, firstFlag, secondFlag)

    /**
     * Title form with classId 1. changed is kept in secondNumber and reused as the header call's
     * changed word, with bit 0 added.
     */
    constructor(
        title: String,
        modifier: Modifier,
        number: Int,
        firstFlag: Boolean,
        secondFlag: Boolean,
        function: () -> Unit,
        changed: Int,
    ) : this(1, title, number, modifier, function, changed, firstFlag, secondFlag)

    override fun invoke(composer: Composer, force: Int) {
        when (classId) {
            0 -> GlanceThemeKt.SongItem_JrCoQdk(
                value as Song ,
                number,
                modifier,
                function,
                secondNumber,
                firstFlag,
                secondFlag,
                composer,
                updateChangedFlags(1)
            )

            else -> MenuKt.HeaderWithIcon(value as String, modifier, number, firstFlag, secondFlag, function, composer, updateChangedFlags(secondNumber or 1))
        }
    }
}
