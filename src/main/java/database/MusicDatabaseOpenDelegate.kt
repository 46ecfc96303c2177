/*
 * Declares the library database's schema version and identity, and builds or removes its twelve
 * tables and one view for Room. createAllTables runs every statement in TABLES and then creates
 * the view. dropAllTables removes the view first, then each table by the name it reads out of that
 * table's own statement. onOpen hands each opened connection to the initializer's invalidation
 * tracker, and the create and migration hooks do nothing.
 */
package database

import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.solveren.android.core.database.DatabaseInitializer_Impl

/** The library's schema: the tables and the view that the queries of core.database read and write. */
class MusicDatabaseOpenDelegate(private val db: DatabaseInitializer_Impl) :
    RoomOpenDelegate(VERSION, IDENTITY, IDENTITY) {

    override fun createAllTables(connection: SQLiteConnection) {
        // IF NOT EXISTS makes each statement a no-op for a table that is already there.
        TABLES.forEach { connection.execSQL(it) }
        // Ascending by position, so rows still holding the column default of -1 come before those
        // with a set position.
        connection.execSQL("CREATE VIEW IF NOT EXISTS `sortedsongplaylistmap` AS SELECT * FROM SongPlaylistMap ORDER BY position")
    }

    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP VIEW IF EXISTS `sortedsongplaylistmap`")
        // For the Song statement, split on backticks gives "CREATE TABLE IF NOT EXISTS ", "Song",
        // " (" and so on, so index 1 is "Song". Each entry in TABLES must therefore name its table
        // in the first backticked token.
        TABLES.forEach { connection.execSQL("DROP TABLE IF EXISTS " + it.split('`')[1]) }
    }

    /**
     * Nothing runs on first creation beyond createAllTables.
     */
    override fun onCreate(connection: SQLiteConnection) {}

    /**
     * Runs on every open, not only the first.
     */
    override fun onOpen(connection: SQLiteConnection) = db.initInvalidationTracker(connection)

    override fun onPreMigrate(connection: SQLiteConnection) {}

    override fun onPostMigrate(connection: SQLiteConnection) {}

    // Room checks the schema only for a database it did not create (a prepackaged one); there is none.
    override fun onValidateSchema(connection: SQLiteConnection) = ValidationResult(true, null)

    private companion object {
        // VERSION is the schema version handed to Room.
        const val VERSION = 22
        // Passed as both the identity hash and the legacy hash.
        const val IDENTITY = "library-22"
        // Two columns here default to -1: position in SongPlaylistMap and position in Album.
        val TABLES = listOf(
            "CREATE TABLE IF NOT EXISTS `Song` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `artistsText` TEXT, `durationText` TEXT, `thumbnailUrl` TEXT, `likedAt` INTEGER, `totalPlayTimeMs` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `SongPlaylistMap` (`songId` TEXT NOT NULL, `playlistId` INTEGER NOT NULL, `position` INTEGER NOT NULL DEFAULT -1, PRIMARY KEY(`songId`, `playlistId`))",
            "CREATE TABLE IF NOT EXISTS `Playlist` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `browseId` TEXT, `isEditable` INTEGER NOT NULL, `isYoutubePlaylist` INTEGER NOT NULL, `position` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `Artist` (`id` TEXT NOT NULL, `name` TEXT, `thumbnailUrl` TEXT, `timestamp` INTEGER, `bookmarkedAt` INTEGER, `isYoutubeArtist` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `SongArtistMap` (`songId` TEXT NOT NULL, `artistId` TEXT NOT NULL, PRIMARY KEY(`songId`, `artistId`))",
            // AlbumTable_Impl writes 7 of these columns; the others take their defaults.
            "CREATE TABLE IF NOT EXISTS `Album` (`id` TEXT NOT NULL, `title` TEXT, `thumbnailUrl` TEXT, `year` TEXT, `authorsText` TEXT, `shareUrl` TEXT, `timestamp` INTEGER, `bookmarkedAt` INTEGER, `isYoutubeAlbum` INTEGER NOT NULL DEFAULT 0, `position` INTEGER NOT NULL DEFAULT -1, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `SongAlbumMap` (`songId` TEXT NOT NULL, `albumId` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`songId`, `albumId`))",
            "CREATE TABLE IF NOT EXISTS `SearchQuery` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `query` TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `QueuedMediaItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mediaItem` BLOB NOT NULL, `position` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `Format` (`songId` TEXT NOT NULL, `itag` INTEGER, `mimeType` TEXT, `bitrate` INTEGER, `contentLength` INTEGER, `lastModified` INTEGER, `loudnessDb` REAL, PRIMARY KEY(`songId`))",
            "CREATE TABLE IF NOT EXISTS `Event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `status` INTEGER NOT NULL, `songId` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `playtime` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `Lyrics` (`songId` TEXT NOT NULL, `fixed` TEXT, `synced` TEXT, PRIMARY KEY(`songId`))",
        )
    }
}
