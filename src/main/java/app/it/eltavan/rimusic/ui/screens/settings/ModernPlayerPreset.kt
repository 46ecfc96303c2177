/*
 * Writes a fixed set of values into 37 caller-supplied Compose state holders when the object is
 * invoked, using the same delegated-assignment scheme as the other presets. Unlike them, it writes
 * false to its first two holders and writes no thumbnail type or roundness. Instead it sets an
 * actions-bar flag, a system-font flag and a timeline-visibility flag. Every holder is
 * MutableState<Any?>, so the caller's argument order alone decides which setting receives which
 * value.
 */
package app.it.eltavan.rimusic.ui.screens.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

import app.it.eltavan.rimusic.enums.ColorPaletteMode
import app.it.eltavan.rimusic.enums.ColorPaletteName
import app.it.eltavan.rimusic.enums.PlayerBackgroundColors
import app.it.eltavan.rimusic.enums.PlayerControlsType
import app.it.eltavan.rimusic.enums.PlayerInfoType
import app.it.eltavan.rimusic.enums.PlayerPlayButtonType
import app.it.eltavan.rimusic.enums.PlayerTimelineType
import app.it.eltavan.rimusic.enums.PlayerType

// Applies an appearance preset to the given setting states
class ModernPlayerPreset(private val state0: MutableState<Any?>,
private val state1: MutableState<Any?>,
private val state2: MutableState<Any?>,
private val state3: MutableState<Any?>,
private val state4: MutableState<Any?>,
private val state5: MutableState<Any?>,
private val state6: MutableState<Any?>,
private val state7: MutableState<Any?>,
private val state8: MutableState<Any?>,
private val state9: MutableState<Any?>,
private val state10: MutableState<Any?>,
private val state11: MutableState<Any?>,
private val state12: MutableState<Any?>,
private val state13: MutableState<Any?>,
private val state14: MutableState<Any?>,
private val state15: MutableState<Any?>,
private val state16: MutableState<Any?>,
private val state17: MutableState<Any?>,
private val state18: MutableState<Any?>,
private val state19: MutableState<Any?>,
private val state20: MutableState<Any?>,
private val state21: MutableState<Any?>,
private val state22: MutableState<Any?>,
private val state23: MutableState<Any?>,
private val state24: MutableState<Any?>,
private val state25: MutableState<Any?>,
private val state26: MutableState<Any?>,
private val state27: MutableState<Any?>,
private val state28: MutableState<Any?>,
private val state29: MutableState<Any?>,
private val state30: MutableState<Any?>,
private val state31: MutableState<Any?>,
private val state32: MutableState<Any?>,
private val state33: MutableState<Any?>,
private val state34: MutableState<Any?>,
private val state35: MutableState<Any?>,
private val state36: MutableState<Any?>) : () -> Any? {
    // Every assignment overwrites its holder without reading it first, so repeated calls give the
    // same end state whatever the holders held before.
    override fun invoke(): Any? {
            var presetOption by state0
    // presetOption and fullScreenPlayerEnabled go to false here, the opposite of the Carousel and
    // Essential presets.
    presetOption = false
            var fullScreenPlayerEnabled by state1
    fullScreenPlayerEnabled = false
            var showPlayerActionsBar by state2
    showPlayerActionsBar = true
            var useSystemFontSize by state3
    // useSystemFontSize is switched off while fontSize at state5 is still set to 50f. Both are
    // written, and nothing here makes one depend on the other.
    useSystemFontSize =  false
            var playerBackgroundColors by state4
    playerBackgroundColors = PlayerBackgroundColors.BlurredCoverColor
            var fontSize by state5
    fontSize =  50f
            var playerPlayButtonType by state6
    playerPlayButtonType = PlayerPlayButtonType.Disabled
            var playerInfoType by state7
    playerInfoType = PlayerInfoType.Modern
            var showPlayerTimeline by state8
            // The timeline is hidden through showPlayerTimeline, yet playerTimelineType below
            // still receives ThinBar, and both writes happen on every call.
            showPlayerTimeline = false
            var playerTimelineType by state9
    playerTimelineType = PlayerTimelineType.ThinBar
    var playerControlsType by state10
    playerControlsType = PlayerControlsType.Essential
            var effectRotationEnabled by state11
    effectRotationEnabled = true
            var playerType by state12
    // playerType is Modern, the same value the Carousel preset writes, and playerInfoType at
    // state7 is also Modern.
    playerType =  PlayerType.Modern
            var swipeUpToOpenPlayer by state13
    swipeUpToOpenPlayer = true

            var thumbElevate by state14
    thumbElevate = false
            var blackgradient by state15
    blackgradient = true
            var lyricsTopOverlappingSpacer by state16
    lyricsTopOverlappingSpacer = true
            var overlapLyrics by state17
    overlapLyrics = true
            var clickOnLyricsText by state18
    clickOnLyricsText = false
            var applyFontPaddingLyrics by state19
    applyFontPaddingLyrics = false
            var colorPaletteName by state20
    colorPaletteName = ColorPaletteName.Dynamic
            var colorPaletteMode by state21
    colorPaletteMode = ColorPaletteMode.System
            // A second write of true to the state15 holder, so blackgradient stays true.
            blackgradient = true
                var MyMusicAlbumPage by state22
            MyMusicAlbumPage = true
        var MyMusicPage by state23
        MyMusicPage = false
            var MyPlaylistpage by state24
            MyPlaylistpage = false
            var albumSectionFolder by state25
            albumSectionFolder = false
            var artistSectionFolder by state26
            // artistSectionFolder is false here, whereas the Carousel and Essential presets write
            // true to theirs.
            artistSectionFolder = false
            var genreSectionFolder by state27
            genreSectionFolder = false
            var songSectionFolder by state28
            songSectionFolder = false
            var folderSectionFolder by state29
            folderSectionFolder = false
            var LocalPlaylistSectionFolder by state30
            LocalPlaylistSectionFolder = false
            var PinnedPlaylistSectionFolder by state31
            PinnedPlaylistSectionFolder = false
            var MonthlyPlaylistSectionFolder by state32
            MonthlyPlaylistSectionFolder = false
            var showFavoritesSectionFolder by state33
            showFavoritesSectionFolder = false
            var PipedPlaylistSectionFolder by state34
            PipedPlaylistSectionFolder = false
            var ImportedPlaylistSectionFolder by state35
            ImportedPlaylistSectionFolder = false
            var topPlaylistsSectionFolder by state36
            // topPlaylistsSectionFolder is the one folder flag this preset sets to true, and every
            // other folder flag from state25 to state35 gets false.
            topPlaylistsSectionFolder = true

            // Repeats the false already written to state33.
            showFavoritesSectionFolder = false
            // Unit fills the Any? return type of the function interface.
            return Unit
    }
}
