/*
 * Starts and binds the player service, keeps its binder as Compose state, and may start an update
 * check before setting the content. The content builds its shared state as MutableState<Any?>
 * holders that the id-keyed helpers MainActivityStatePairAction, MainActivityStateAction and
 * MainActivityTransform read and write, so each holder's value type must match the ids it is
 * passed to. A NavHost inside a root Box shows the screens. The mini player, the full player, the
 * update and build dialogs and a menu overlay are layered above it. The overlay's corner comes
 * from where the last touch went down relative to the screen's middle, and the root Box records
 * both.
 */
package app.solveren.android

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.changedToDown
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.it.eltavan.rimusic.enums.CheckUpdateState
import app.it.eltavan.rimusic.enums.NavRoutes
import app.it.eltavan.rimusic.ui.components.LocalMenuState
import app.it.eltavan.rimusic.ui.components.MenuState
import app.it.eltavan.rimusic.ui.components.navigation.header.ActionBar
import app.it.eltavan.rimusic.ui.components.themed.ConfirmationDialogLambda
import app.it.eltavan.rimusic.ui.components.themed.Title
import app.it.eltavan.rimusic.ui.items.HideMenu
import app.it.eltavan.rimusic.ui.screens.album.AlbumScreen
import app.it.eltavan.rimusic.ui.screens.artist.ArtistScreen
import app.it.eltavan.rimusic.ui.screens.home.HomeQuickPicks
import app.it.eltavan.rimusic.ui.screens.player.MiniPlayer
import app.it.eltavan.rimusic.ui.screens.player.Player
import app.it.eltavan.rimusic.ui.screens.playlist.PlaylistSongList
import app.it.eltavan.rimusic.ui.screens.podcast.Podcast
import app.it.eltavan.rimusic.ui.screens.searchresult.SearchEntry
import app.it.eltavan.rimusic.ui.screens.searchresult.SearchField
import app.it.eltavan.rimusic.ui.screens.searchresult.SearchResultScreen
import app.it.eltavan.rimusic.ui.screens.settings.SettingsScreen
import app.it.eltavan.rimusic.ui.styling.LocalAppearance
import app.it.eltavan.rimusic.ui.styling.rememberAppearance
import app.it.eltavan.rimusic.utils.LocalPlayerServiceBinder
import app.solveren.android.components.menu.playlist.LocalPlaylistItemMenu
import app.it.eltavan.rimusic.utils.preferences
import app.solveren.android.playback.services.PlayerServiceModern
import app.solveren.android.core.database.DatabaseInitializer
import app.solveren.android.updater.services.Updater
import app.solveren.android.updater.ui.BuildTransitionWarningDialog
import app.solveren.android.updater.ui.MajorUpdateWarningDialog
import app.solveren.android.updater.ui.NewUpdateAvailableDialog
import app.solveren.android.updater.ui.UpdateScreen
import com.nevar.nzik.R

/** The app's start: creates its classes, then shows the theme and the navigation host. */
class MainActivity : ComponentActivity() {
    /** The player service's binder, once bound; the content reads it as LocalPlayerServiceBinder. */
    var binder by mutableStateOf<PlayerServiceModern.Binder?>(null)
        /**
         * Only the connection callbacks below write it. Because it is snapshot state, the
         * setContent lambda that reads it recomposes and provides the new value whenever the
         * service connects or disconnects.
         */
        private set

    private val serviceConnection = object : ServiceConnection {
        // as? leaves binder null when the returned IBinder is not a PlayerServiceModern.Binder, so
        // the content then behaves as if unbound.
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            binder = service as? PlayerServiceModern.Binder
        }

        // Clearing it re-keys the listener effect in startApp, which removes the listener from the
        // old player.
        override fun onServiceDisconnected(name: ComponentName?) {
            binder = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Dependencies.init(this)
        val playerService = Intent(this, PlayerServiceModern::class.java)
        // Starting as well as binding lets the service keep running after unbindService in
        // onDestroy. BIND_AUTO_CREATE creates it if the start has not yet done so.
        startService(playerService)
        bindService(playerService, serviceConnection, BIND_AUTO_CREATE)
        // A missing preference gives null, which matches neither name, so no check runs until the
        // setting has been saved.
        val checkUpdateState = preferences.getString("checkUpdateState", null)
        // at start: with Ask, a newer version is prompted for, unless its prompt was dismissed
        if (checkUpdateState in listOf(CheckUpdateState.Ask.name, CheckUpdateState.Enabled.name))
            // With Enabled the last argument is always false. With Ask it becomes false once
            // updateCancelled has been stored as true.
            Updater.checkForUpdate(false, false, checkUpdateState == CheckUpdateState.Ask.name && !preferences.getBoolean("updateCancelled", false))
        setContent { CompositionLocalProvider(LocalPlayerServiceBinder provides binder) { startApp() } }
    }

    override fun onDestroy() {
        // Unbinding before super.onDestroy releases the connection while the activity is still
        // valid; the started service itself is not stopped here.
        unbindService(serviceConnection)
        super.onDestroy()
    }

    /**
     * Builds the state for one composition once with remember and wires it into the helpers. Each
     * LaunchedEffect(Unit) runs once, when the content first enters composition.
     */
    @Composable
    private fun startApp() {
        val appearance = rememberAppearance()
        val menuState = remember { MenuState() }
        // true while the account's playlists are fetched
        val syncing = remember { mutableStateOf<Any?>(false) }
        // set at start when the sync is off: the playlists title then offers one fetch
        val offerFetch = remember { mutableStateOf<Any?>(false) }
        // true shows the fetch confirmation at the end of this method. The title action sets it,
        // and either dialog button clears it.
        val confirmFetch = remember { mutableStateOf<Any?>(false) }
        // Id 5 acts only when sync is enabled, where it shows a no-internet message when offline
        // or else syncs on Dispatchers.IO, driving syncing. With sync off it only sets offerFetch
        // to true.
        LaunchedEffect(Unit) { MainActivityStatePairAction(syncing, offerFetch, 5).invoke() }
        // the bound player's playback state, kept by the player-state listener
        val binder = LocalPlayerServiceBinder.current
        // Id 15 wraps this holder in a PlaybackStateListener, which the effect below attaches to
        // the bound player.
        val playbackState = remember { mutableStateOf<Any?>(Player.STATE_IDLE) }
        // Keyed on binder. A new binder first disposes the old effect, which removes the listener
        // from the player captured at that time, and then adds it to the new one. A null binder
        // adds nothing.
        DisposableEffect(binder) {
            val listener = MainActivityStateAction(playbackState, 15).invoke() as Player.Listener
            binder?.player?.addListener(listener)
            onDispose { binder?.player?.removeListener(listener) }
        }
        // the build's number and channel; a channel other than the one last seen is warned about until "got it"
        val buildNumber = remember { mutableStateOf<Any?>(null) }
        val buildChannel = remember { mutableStateOf<Any?>(null) }
        LaunchedEffect(Unit) {
            // Id 2 writes 52 as the number. The channel is "beta" when the lowercase version
            // contains "-b", otherwise "stable".
            MainActivityStatePairAction(buildNumber, buildChannel, 2).invoke()
            // On first run the channel is only stored. For example, a stored "stable" with a
            // current "beta" sets the warning's type to "stable-to-beta".
            when (val seen = preferences.getString("buildChannel", null)) {
                null -> keepBuildChannel(buildChannel.value)
                buildChannel.value -> {}
                else -> {
                    BuildTransitionWarningDialog.transitionType = "$seen-to-${buildChannel.value}"
                    BuildTransitionWarningDialog.isActive = true
                }
            }
        }
        // where the last touch went down and the screen's middle, which place the menu
        val touch = remember { mutableStateOf<Any?>(null) }
        val middle = remember { mutableStateOf<Any?>(null) }
        // Root coordinates, set after layout. Until then every recorded touch is null.
        val root = remember { mutableStateOf<LayoutCoordinates?>(null) }
        CompositionLocalProvider(LocalAppearance provides appearance, LocalMenuState provides menuState) {
            Box(
                Modifier
                    .fillMaxSize()
                    .onGloballyPositioned { root.value = it }
                    .pointerInput(Unit) {
                        // The Initial pass sees each down before children can consume it, so
                        // touches that a button or list handles are still recorded. Each one is
                        // converted from root-local to screen coordinates.
                        awaitPointerEventScope {
                            while (true) awaitPointerEvent(PointerEventPass.Initial).changes
                                .firstOrNull { it.changedToDown() }?.let { touch.value = root.value?.localToScreen(it.position) }
                        }
                    }
            ) {
                val navController = rememberNavController()
                NavHost(
                    navController = navController,
                    startDestination = "home",
                    modifier = Modifier.fillMaxSize().background(appearance.colorPalette.background0),
                ) {
                    composable("home") {
                        Column {
                            ActionBar(navController)
                            SearchEntry(navController)
                            HomeQuickPicks(navController)
                            // LibraryPlaylists receives the same three holders, so its title
                            // action and enabled state follow the sync and dialog state kept here.
                            LibraryPlaylists(syncing, offerFetch, confirmFetch)
                        }
                    }
                    // The argument is a path segment, so a matched route carries it. The !! calls
                    // turn the Bundle's nullable getters into plain strings.
                    composable("${NavRoutes.album.name}/{browseId}") { AlbumScreen(it.arguments!!.getString("browseId")!!) }
                    composable("${NavRoutes.artist.name}/{browseId}") { ArtistScreen(it.arguments!!.getString("browseId")!!) }
                    composable("${NavRoutes.YTPlaylist.name}/{browseId}") { PlaylistSongList(it.arguments!!.getString("browseId")!!) }
                    composable(NavRoutes.update.name) { UpdateScreen(navController) }
                    composable(NavRoutes.settings.name) { SettingsScreen(navController) }
                    composable("playlist/{browseId}") { PlaylistSongList(it.arguments!!.getString("browseId")!!) }
                    composable("podcast/{browseId}") { Podcast(navController, it.arguments!!.getString("browseId")!!) }
                    composable("search") { SearchField(navController) }
                    composable("searchResults/{query}") { SearchResultScreen(navController, it.arguments!!.getString("query")!!) }
                }
                // the now-playing bar at the bottom; a tap opens the player over the content, back closes it
                val showPlayer = remember { mutableStateOf(false) }
                // Drawn after the NavHost in the same Box, so it sits on top of the screens. Its
                // tap callback is the only place that sets showPlayer to true.
                MiniPlayer(Modifier.align(Alignment.BottomCenter)) { showPlayer.value = true }
                // The player is composed only while shown, so closing it removes it from
                // composition rather than hiding it.
                if (showPlayer.value) Player(onDismiss = { showPlayer.value = false })
                // Confirming first dismisses the dialog, then opens the update screen.
                NewUpdateAvailableDialog.Render(onConfirm = { NewUpdateAvailableDialog.onDismiss(); navController.navigate(NavRoutes.update.name) })
                // A zero-size box whose position marks the screen's middle for the menu's
                // quadrant.
                Box(Modifier.align(Alignment.Center).onGloballyPositioned { middle.value = it })
                // Id 7 slides the overlay in from half its height below and out toward half its
                // height above, each part fading over 300 ms.
                AnimatedContent(
                    targetState = menuState.isDisplayed,
                    modifier = Modifier.fillMaxSize(),
                    transitionSpec = { MainActivityTransform(7).invoke(this) as ContentTransform },
                ) { displayed ->
                    if (displayed) Box(
                        Modifier
                            .fillMaxSize()
                            .background(Color.Black.copy(alpha = 0.5f))
                            .clickable(onClick = remember { HideMenu(menuState, 0) })
                    ) {
                        // Id 1 compares the touch with the middle box's screen position. It gives
                        // 0 when either is unknown, otherwise 1 to 4. For example, a touch up and
                        // to the left of the middle gives 1, which places the menu at TopStart.
                        val quadrant = MainActivityStatePairAction(middle, touch, 1).invoke() as Int
                        // The empty tap detector consumes taps on the menu panel, so they don't
                        // reach the scrim's clickable behind it and close the menu.
                        Box(
                            Modifier
                                .align(menuAlignments.getValue(quadrant))
                                .padding(16.dp)
                                .background(appearance.colorPalette.background1, appearance.uiRoundnessShape)
                                .pointerInput(Unit) { detectTapGestures { } }
                                .padding(16.dp)
                        ) { menuState.content() }
                    }
                }
            }
            // Rendered outside the root Box but inside the providers, so these dialogs can read
            // the appearance and menu state.
            MajorUpdateWarningDialog.Render(onDismiss = MajorUpdateWarningDialog::hide)
            // Dismissing rewrites the pair with id 3 and stores the channel, so the next start
            // finds a match and shows no warning.
            BuildTransitionWarningDialog.Render(onDismiss = {
                MainActivityStatePairAction(buildChannel, buildNumber, 3).invoke()
                keepBuildChannel(buildChannel.value)
                BuildTransitionWarningDialog.isActive = false
            })
            // Compared with true because the holder is Any?. Any other value keeps the dialog
            // hidden.
            if (confirmFetch.value == true) {
                // Remembered while the dialog is shown. Id 6 clears confirmFetch, which closes the
                // dialog, then fetches the account's playlists on Dispatchers.IO, passing syncing.
                // Id 0 only clears confirmFetch.
                val fetch = remember { MainActivityStatePairAction(confirmFetch, syncing, 6) }
                val dismiss = remember { MainActivityStateAction(confirmFetch, 0) }
                ConfirmationDialogLambda(
                    stringResource(R.string.fetch_account_playlists), { fetch() }, { dismiss() }, Modifier,
                    stringResource(R.string.fetch), stringResource(R.string.cancel), {}, true,
                ).invoke()
            }
        }
    }

    /**
     * The cast throws when channel is null or not a String. apply() does not block for the disk
     * write.
     */
    private fun keepBuildChannel(channel: Any?) = preferences.edit().putString("buildChannel", channel as String).apply()

    /** The first screen: the library's playlists, under a title whose action offers to fetch the account's. */
    @Composable
    private fun LibraryPlaylists(syncing: MutableState<Any?>, offerFetch: MutableState<Any?>, confirmFetch: MutableState<Any?>) {
        val menuState = LocalMenuState.current
        val typography = LocalAppearance.current.typography
        // The flow is remembered, so recomposition keeps a single collection. Until the database
        // first emits, the list is empty.
        val playlists by remember { DatabaseInitializer.Instance.playlistTable.allPreviews() }.collectAsState(emptyList())
        // Id 2 sets confirmFetch to true, which shows the dialog in startApp.
        val askToFetch = remember { MainActivityStateAction(confirmFetch, 2) }
        val binder = LocalPlayerServiceBinder.current
        Column(Modifier.fillMaxSize()) {
            // The action is enabled only when the start-up effect found sync off and no sync is
            // running.
            Title(
                title = stringResource(R.string.playlists),
                iconId = R.drawable.sync,
                iconDescription = stringResource(R.string.sync),
                onActionEnabled = offerFetch.value == true && syncing.value != true,
                onAction = { askToFetch() },
            )
            LazyColumn {
                // Rows are keyed by playlist id, which keeps each row's state across reorders.
                // LazyColumn rejects two rows with the same key.
                items(playlists, key = { it.playlist.id }) { preview ->
                    val name = preview.playlist.name
                    // Limited to one line with id 1's marquee, so a long name scrolls instead of
                    // wrapping.
                    BasicText(
                        text = name,
                        style = typography.m,
                        maxLines = 1,
                        modifier = MainActivityTransform(1).invoke(
                            Modifier
                                .fillMaxWidth()
                                .pointerInput(preview, binder) {
                                    // The pointerInput is keyed on the preview and binder, so the
                                    // detector restarts and the long-press menu uses the current
                                    // values after either changes.
                                    detectTapGestures(onLongPress = { LocalPlaylistItemMenu(menuState, binder, preview).openMenu() })
                                }
                                .padding(horizontal = 16.dp, vertical = 12.dp)
                        ) as Modifier,
                    )
                }
            }
            LibraryArtists()
        }
    }

    private companion object {
        /** Where the menu goes for each quadrant of the touch around the screen's middle (0: none known). */
        val menuAlignments = mapOf(
            0 to Alignment.BottomCenter, 1 to Alignment.TopStart, 2 to Alignment.TopEnd,
            3 to Alignment.BottomStart, 4 to Alignment.BottomEnd,
        )
    }
}
