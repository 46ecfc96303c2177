package app.it.eltavan.rimusic.enums

import androidx.navigation.NavController

/** The routes of MainActivity's navigation host; a destination is "<name>/<key>". */
enum class NavRoutes {
    YTPlaylist,
    album,
    artist,
    update,
    settings;

    fun navigateHere(navController: NavController, path: String) = navController.navigate("$name/$path")
}
