package app.solveren.android.components.menu.song

import app.solveren.android.components.menu.playlist.LocalPlaylistItemMenu
import app.solveren.android.core.database.DatabaseInitializer

/** Deletes the playlist of [menu] from the library. */
fun deletePlaylist(menu: LocalPlaylistItemMenu) = DatabaseInitializer.Instance.playlistTable.delete(menu.playlist.playlist.id)
