package app.solveren.android.core.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.it.eltavan.rimusic.models.Song

// The Song insert adapters of SongTable_Impl: objectId 0 leaves a stored song as it is, any other
// objectId inserts plainly and fails on a stored id (the upsert's first step).
class SongInsertAdapter(@JvmField val objectId: Int) : EntityInsertAdapter<Any>() {
    public override fun createQuery(): String = (if (objectId == 0) "INSERT OR IGNORE" else "INSERT") +
        " INTO `Song` (`id`,`title`,`artistsText`,`durationText`,`thumbnailUrl`,`likedAt`,`totalPlayTimeMs`,`position`) VALUES (?,?,?,?,?,?,?,?)"

    public override fun bind(statement: SQLiteStatement, obj: Any) {
        val song = obj as Song
        statement.bindText(1, song.id)
        statement.bindText(2, song.title)
        song.artistsText?.let { statement.bindText(3, it) } ?: statement.bindNull(3)
        song.durationText?.let { statement.bindText(4, it) } ?: statement.bindNull(4)
        song.thumbnailUrl?.let { statement.bindText(5, it) } ?: statement.bindNull(5)
        song.likedAt?.let { statement.bindLong(6, it) } ?: statement.bindNull(6)
        statement.bindLong(7, song.totalPlayTimeMs)
        statement.bindLong(8, song.position.toLong())
    }
}
