/*
 * Writes a fixed set of values into 38 caller-supplied Compose state holders each time the object
 * is called as a () -> Any? function. It follows the same scheme as the other presets: the
 * constructor stores the holders, then invoke assigns each one through a delegated local. The
 * holder order differs, though, so state4 here is the player offset while in the Carousel preset
 * state4 takes the player info type. Each preset must therefore be built with its own argument
 * order. A holder passed out of place still accepts any value, since all are MutableState<Any?>.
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
import app.it.eltavan.rimusic.enums.PlayerTimelineSize
import app.it.eltavan.rimusic.enums.PlayerTimelineType
import app.it.eltavan.rimusic.enums.PlayerType
import app.it.eltavan.rimusic.enums.ThumbnailType

// Applies an appearance preset to the given setting states
class EssentialPlayerPreset(private val state0: MutableState<Any?>,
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
private val state36: MutableState<Any?>,
private val state37: MutableState<Any?>) : () -> Any? {
    // Nothing is read from the holders before it is written, so their earlier values have no
    // effect and every call ends in the same state.
    override fun invoke(): Any? {
            var presetOption by state0
    presetOption = true
            var fullScreenPlayerEnabled by state1
    fullScreenPlayerEnabled = true
            var playerBackgroundColors by state2
    playerBackgroundColors = PlayerBackgroundColors.BlurredCoverColor
            var fontSize by state3
    fontSize =  50f
            var playerOffset by state4
    // 0f here versus 18f in the Carousel preset, and the f suffix keeps the stored value a Float.
    playerOffset = 0f
            var playerInfoType by state5
    playerInfoType = PlayerInfoType.Essential
            var playerTimelineType by state6
    playerTimelineType = PlayerTimelineType.ThinBar
            var playerTimelineSize by state7
    // Of the three presets only this one writes a PlayerTimelineSize value, so its holders are not
    // interchangeable with the others'.
    playerTimelineSize = PlayerTimelineSize.Biggest
            var playerControlsType by state8
    playerControlsType = PlayerControlsType.Essential
            var playerPlayButtonType by state9
    // The play button is CircularRibbed here, while the Carousel and Modern presets write
    // Disabled.
    playerPlayButtonType = PlayerPlayButtonType.CircularRibbed
            var effectRotationEnabled by state10
    effectRotationEnabled = true
            var playerType by state11
    // playerType is Essential here but thumbnailType below is Modern, so the two enum settings are
    // set independently rather than following one name.
    playerType = PlayerType.Essential
            var clickOnLyricsText by state12
    clickOnLyricsText = false
            var swipeUpToOpenPlayer by state13
    swipeUpToOpenPlayer = true
            var thumbnailType by state14
    thumbnailType = ThumbnailType.Modern
            var thumbRoundnessPerc by state15
    // Roundness is written as 75f, below the 100f the Carousel preset writes to its
    // thumbRoundnessPerc holder.
    thumbRoundnessPerc =  75f
            var thumbElevate by state16
    thumbElevate = false
            var overlapLyrics by state17
    overlapLyrics = true
            var lyricsTopOverlappingSpacer by state18
    lyricsTopOverlappingSpacer = true
            var applyFontPaddingLyrics by state19
    // applyFontPaddingLyrics is false here, as in the Modern preset, while the Carousel preset
    // writes true.
    applyFontPaddingLyrics = false
            var colorPaletteName by state20
    colorPaletteName = ColorPaletteName.Dynamic
            var colorPaletteMode by state21
    colorPaletteMode = ColorPaletteMode.System
            var blackgradient by state22
    blackgradient = true
            var MyMusicAlbumPage by state23
    MyMusicAlbumPage = true
            var MyMusicPage by state24
    MyMusicPage = false
            var MyPlaylistpage by state25
    MyPlaylistpage = false
            var albumSectionFolder by state26
    albumSectionFolder = false
            var artistSectionFolder by state27
    artistSectionFolder = true
            var genreSectionFolder by state28
    genreSectionFolder = false
            var songSectionFolder by state29
    // songSectionFolder is true only in this preset, and the other two write false to theirs.
    songSectionFolder = true
            var folderSectionFolder by state30
    folderSectionFolder = false
            var LocalPlaylistSectionFolder by state31
    LocalPlaylistSectionFolder = false
            var PinnedPlaylistSectionFolder by state32
    PinnedPlaylistSectionFolder = false
            var MonthlyPlaylistSectionFolder by state33
    MonthlyPlaylistSectionFolder = false
            var showFavoritesSectionFolder by state34
    showFavoritesSectionFolder = false
            var PipedPlaylistSectionFolder by state35
    PipedPlaylistSectionFolder = false
            var ImportedPlaylistSectionFolder by state36
    ImportedPlaylistSectionFolder = false
            var topPlaylistsSectionFolder by state37
    topPlaylistsSectionFolder = true

            // Writes false to state34 again, matching the assignment above, so the flag ends
            // false.
            showFavoritesSectionFolder = false
            // The Unit result only fills the Any? return type, and the work of invoke is the
            // writes above.
            return Unit
    }
}
