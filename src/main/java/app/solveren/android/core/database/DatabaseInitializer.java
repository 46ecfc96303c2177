package app.solveren.android.core.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteConnection;

/** The app's Room database (DatabaseInitializer_Impl), its tables, and the one instance the app opens. */
public abstract class DatabaseInitializer extends RoomDatabase {
    public static DatabaseInitializer Instance;

    private static Context openedOn;

    /** Builds the database on the app context and opens its file; again only for a new app context. */
    public static synchronized void init( Context appContext ) {
        if( appContext == openedOn ) return;
        openedOn = appContext;
        Instance = Room.databaseBuilder( appContext, DatabaseInitializer.class, "data.db" ).build();
        Instance.getOpenHelper().getWritableDatabase();
    }

    /** Starts the tracking of table writes on the opened connection; called by the open delegate. */
    public void initInvalidationTracker( SQLiteConnection connection ) {
        internalInitInvalidationTracker( connection );
    }

    public abstract SongTable getSongTable();

    public abstract PlaylistTable getPlaylistTable();

    public abstract SongPlaylistMapTable getSongPlaylistMapTable();

    public abstract ArtistTable getArtistTable();

    public abstract SongArtistMapTable getSongArtistMapTable();

    public abstract AlbumTable getAlbumTable();

    public abstract SongAlbumMapTable getSongAlbumMapTable();

    public abstract QueuedMediaItemTable getQueueTable();

    public abstract SearchQueryTable getSearchQueryTable();

    public abstract FormatTable getFormatTable();

    public abstract EventTable getEventTable();

    public abstract LyricsTable getLyricsTable();

    @Override
    public void clearAllTables() {
        performClear( false, "Song", "SongPlaylistMap", "Playlist", "Artist", "SongArtistMap", "Album",
                "SongAlbumMap", "SearchQuery", "QueuedMediaItem", "Format", "Event", "Lyrics" );
    }
}
