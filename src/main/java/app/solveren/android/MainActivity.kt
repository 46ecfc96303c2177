package app.solveren.android

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.it.eltavan.rimusic.enums.NavRoutes
import app.it.eltavan.rimusic.ui.screens.album.AlbumScreen
import app.it.eltavan.rimusic.ui.screens.artist.ArtistScreen
import app.it.eltavan.rimusic.ui.screens.home.HomeQuickPicks
import app.it.eltavan.rimusic.ui.screens.playlist.PlaylistSongList
import app.it.eltavan.rimusic.ui.styling.LocalAppearance
import app.it.eltavan.rimusic.utils.LocalPlayerServiceBinder
import app.solveren.android.playback.services.PlayerServiceModern
import com.nevar.nzik.R

/** The app's start: creates its classes, then shows the theme and the navigation host. */
class MainActivity : ComponentActivity() {
    /** The player service's binder, once bound; the content reads it as LocalPlayerServiceBinder. */
    var binder by mutableStateOf<PlayerServiceModern.Binder?>(null)
        private set

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            binder = service as? PlayerServiceModern.Binder
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            binder = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Dependencies.init(this)
        val playerService = Intent(this, PlayerServiceModern::class.java)
        startService(playerService)
        bindService(playerService, serviceConnection, BIND_AUTO_CREATE)
        setContent { CompositionLocalProvider(LocalPlayerServiceBinder provides binder) { startApp() } }
    }

    override fun onDestroy() {
        unbindService(serviceConnection)
        super.onDestroy()
    }

    @Composable
    private fun startApp() {
        val appearance = LocalAppearance.current
        CompositionLocalProvider(LocalAppearance provides appearance) {
            val navController = rememberNavController()
            NavHost(
                navController = navController,
                startDestination = "home",
                modifier = Modifier.fillMaxSize().background(appearance.colorPalette.background0),
            ) {
                composable("home") { HomeQuickPicks(navController) }
                composable("${NavRoutes.album.name}/{browseId}") { AlbumScreen(it.arguments!!.getString("browseId")!!) }
                composable("${NavRoutes.artist.name}/{browseId}") { ArtistScreen(it.arguments!!.getString("browseId")!!) }
                composable("${NavRoutes.YTPlaylist.name}/{browseId}") { PlaylistSongList(it.arguments!!.getString("browseId")!!) }
            }
        }
    }
}
