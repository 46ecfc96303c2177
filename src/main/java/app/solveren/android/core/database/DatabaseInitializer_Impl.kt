/*
 * Supplies Room with a concrete database class in which each table accessor builds its
 * implementation lazily from this database on first use and returns that same instance afterwards.
 * Room calls the protected factory methods while it sets the database up. createOpenDelegate hands
 * open-time schema work to MusicDatabaseOpenDelegate, and createInvalidationTracker registers the
 * tables and views to watch. The remaining overrides report which type converters and
 * auto-migration specs are required. The table implementations receive this instance and run their
 * work through it.
 */
package app.solveren.android.core.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import database.MusicDatabaseOpenDelegate
import kotlin.reflect.KClass

@Suppress("ktlint:standard:class-naming", "ktlint:standard:property-naming")
public class DatabaseInitializer_Impl : DatabaseInitializer() {
    /**
     * Kotlin's lazy defaults to synchronized mode, so concurrent first calls to getSongTable still
     * create only one SongTable_Impl; the same holds for every table field below.
     */
    private val _songTable: Lazy<SongTable_Impl> = lazy {
        SongTable_Impl(this)
    }

    private val _playlistTable: Lazy<PlaylistTable_Impl> = lazy {
        PlaylistTable_Impl(this)
    }

    private val _songPlaylistMapTable: Lazy<SongPlaylistMapTable_Impl> = lazy {
        SongPlaylistMapTable_Impl(this)
    }

    private val _artistTable: Lazy<ArtistTable_Impl> = lazy {
        ArtistTable_Impl(this)
    }

    private val _songArtistMapTable: Lazy<SongArtistMapTable_Impl> = lazy {
        SongArtistMapTable_Impl(this)
    }

    private val _albumTable: Lazy<AlbumTable_Impl> = lazy {
        AlbumTable_Impl(this)
    }

    private val _songAlbumMapTable: Lazy<SongAlbumMapTable_Impl> = lazy {
        SongAlbumMapTable_Impl(this)
    }

    private val _searchQueryTable: Lazy<SearchQueryTable_Impl> = lazy {
        SearchQueryTable_Impl(this)
    }

    private val _queuedMediaItemTable: Lazy<QueuedMediaItemTable_Impl> = lazy {
        QueuedMediaItemTable_Impl(this)
    }

    private val _formatTable: Lazy<FormatTable_Impl> = lazy {
        FormatTable_Impl(this)
    }

    private val _eventTable: Lazy<EventTable_Impl> = lazy {
        EventTable_Impl(this)
    }

    private val _lyricsTable: Lazy<LyricsTable_Impl> = lazy {
        LyricsTable_Impl(this)
    }

    /**
     * Room calls this while building the database, and the delegate gets this instance so its
     * open-time callbacks can reach it.
     */
    protected override fun createOpenDelegate(): RoomOpenDelegate {
        val _openDelegate: RoomOpenDelegate = MusicDatabaseOpenDelegate(this)
        return _openDelegate
    }

    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        // Maps the view name to the table it reads from, so a write to SongPlaylistMap also
        // notifies observers of the sortedsongplaylistmap view.
        _viewTables.put("sortedsongplaylistmap", mutableSetOf("SongPlaylistMap"))
        // The names after the two maps are the tables whose writes are tracked, so a table left
        // out here would not refresh queries that observe it; the shadow-table map passed here is
        // empty.
        return InvalidationTracker(
            this,
            _shadowTablesMap,
            _viewTables,
            "Song",
            "SongPlaylistMap",
            "Playlist",
            "Artist",
            "SongArtistMap",
            "Album",
            "SongAlbumMap",
            "SearchQuery",
            "QueuedMediaItem",
            "Format",
            "Event",
            "Lyrics"
        )
    }

    /**
     * Each table implementation is listed with an empty converter list, so Room has no type
     * converter it must be given for any of them.
     */
    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(AlbumTable_Impl::class, emptyList())
        _typeConvertersMap.put(ArtistTable_Impl::class, emptyList())
        _typeConvertersMap.put(EventTable_Impl::class, emptyList())
        _typeConvertersMap.put(FormatTable_Impl::class, emptyList())
        _typeConvertersMap.put(LyricsTable_Impl::class, emptyList())
        _typeConvertersMap.put(PlaylistTable_Impl::class, emptyList())
        _typeConvertersMap.put(QueuedMediaItemTable_Impl::class, emptyList())
        _typeConvertersMap.put(SearchQueryTable_Impl::class, emptyList())
        _typeConvertersMap.put(SongAlbumMapTable_Impl::class, emptyList())
        _typeConvertersMap.put(SongArtistMapTable_Impl::class, emptyList())
        _typeConvertersMap.put(SongPlaylistMapTable_Impl::class, emptyList())
        _typeConvertersMap.put(SongTable_Impl::class, emptyList())
        return _typeConvertersMap
    }

    /**
     * An empty set means no AutoMigrationSpec instance has to be supplied when the database is
     * built.
     */
    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    /**
     * Room can run the returned migrations when it opens a database stored at an older schema
     * version. The app's migrations from older versions are not in this build: the list is empty.
     */
    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Reading .value runs the lazy initializer only on the first call, so a table implementation
     * is not created until its accessor is first used.
     */
    public override fun getSongTable(): SongTable = _songTable.value

    public override fun getPlaylistTable(): PlaylistTable = _playlistTable.value

    public override fun getSongPlaylistMapTable(): SongPlaylistMapTable = _songPlaylistMapTable.value

    public override fun getArtistTable(): ArtistTable = _artistTable.value

    public override fun getSongArtistMapTable(): SongArtistMapTable = _songArtistMapTable.value

    public override fun getAlbumTable(): AlbumTable = _albumTable.value

    public override fun getSongAlbumMapTable(): SongAlbumMapTable = _songAlbumMapTable.value

    /**
     * This accessor's name differs from its field, but like the others it returns the single
     * QueuedMediaItemTable_Impl held by the lazy field.
     */
    public override fun getQueueTable(): QueuedMediaItemTable = _queuedMediaItemTable.value

    public override fun getSearchQueryTable(): SearchQueryTable = _searchQueryTable.value

    public override fun getFormatTable(): FormatTable = _formatTable.value

    public override fun getEventTable(): EventTable = _eventTable.value

    public override fun getLyricsTable(): LyricsTable = _lyricsTable.value
}
