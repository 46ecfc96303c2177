/*
 * Saves an album and stores its cover path with a "modified:" prefix, then shows a done toast,
 * when invoked as a Database callback. classId picks how the cover is written: 0 calls
 * updateCover, while 1 and any other value run a FieldUpdate through Room's performBlocking, each
 * with its own number. The Database argument is not read, because the table comes from the static
 * Database.getAlbumTable().
 */
package app.solveren.android.components.album;

import androidx.annotation.NonNull;
import androidx.room.util.DBUtil;

import app.it.eltavan.rimusic.models.Album;
import app.ixtevik.android.me.knighthat.utils.Toaster;
import app.solveren.android.core.database.AlbumTable_Impl;
import app.solveren.android.core.database.Database;
import app.solveren.android.core.database.FieldUpdate;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stores the album and marks its cover as modified.
 * The id selects which cover statement is run.
 */
public final class AlbumCoverAction implements Function1<Database, Unit> {

    public final int classId;
    public final Album album;
    public final String coverPath;

    public AlbumCoverAction( final Album album, final String cover, final int classId ) {
        this.classId = classId;
        this.album = album;
        coverPath = cover;
    }

    @NonNull
    @Override
    public Unit invoke( Database dbLocal ) {
        Unit unit = Unit.INSTANCE;

        AlbumTable_Impl albumTable;
        switch( classId ) {
            case 0:
                Database.getAlbumTable().insertIgnore( album );
                // For example, coverPath "/a.jpg" is stored as "modified:/a.jpg", and a null
                // coverPath becomes "modified:null" through string concatenation.
                Database.getAlbumTable().updateCover( album.id, "modified:" + coverPath );
                Toaster.INSTANCE.done();
                break;
            case 1:
                Database.getAlbumTable().insertIgnore( album );
                albumTable = Database.getAlbumTable();
                DBUtil.performBlocking( albumTable.__db, false, true, new FieldUpdate( "modified:" + coverPath, album.id, 2 ) );
                Toaster.INSTANCE.done();
                break;
            // Any classId other than 0 or 1, such as 2 or -1, takes this branch.
            default:
                Database.getAlbumTable().insertIgnore( album );
                albumTable = Database.getAlbumTable();
                DBUtil.performBlocking( albumTable.__db, false, true, new FieldUpdate( "modified:" + coverPath, album.id, 3 ) );
                Toaster.INSTANCE.done();
                break;
        }

        return unit;
    }
}
