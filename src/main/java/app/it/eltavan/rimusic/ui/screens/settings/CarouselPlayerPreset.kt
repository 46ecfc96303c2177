/*
 * Writes one fixed set of values into 41 caller-supplied Compose state holders when the object is
 * invoked as a function. The constructor only stores the holders, and nothing is written until
 * invoke runs. Each run writes the same values again, so calling it twice leaves the states as one
 * call would. Every holder is typed MutableState<Any?>, so an argument's position is the only link
 * between a holder and the setting it receives. The caller must pass them in exactly the order
 * invoke reads them, and nothing here checks that a holder gets a value of the type it expects.
 */
package app.it.eltavan.rimusic.ui.screens.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

import app.it.eltavan.rimusic.enums.CarouselSize
import app.it.eltavan.rimusic.enums.ColorPaletteMode
import app.it.eltavan.rimusic.enums.ColorPaletteName
import app.it.eltavan.rimusic.enums.PlayerBackgroundColors
import app.it.eltavan.rimusic.enums.PlayerControlsType
import app.it.eltavan.rimusic.enums.PlayerInfoType
import app.it.eltavan.rimusic.enums.PlayerPlayButtonType
import app.it.eltavan.rimusic.enums.PlayerTimelineType
import app.it.eltavan.rimusic.enums.PlayerType
import app.it.eltavan.rimusic.enums.ThumbnailType

// Applies an appearance preset to the given setting states
class CarouselPlayerPreset(private val state0: MutableState<Any?>,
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
private val state37: MutableState<Any?>,
private val state38: MutableState<Any?>,
private val state39: MutableState<Any?>,
private val state40: MutableState<Any?>) : () -> Any? {
    // Each local var is delegated to one holder through the imported getValue/setValue, so
    // assigning it writes that holder's value at once. The locals themselves are never read back.
    override fun invoke(): Any? {
            var presetOption by state0
    // state0 and state1 both receive true here, unlike the Modern preset, which writes false into
    // its first two holders.
    presetOption = true
            var fullScreenPlayerEnabled by state1
    fullScreenPlayerEnabled = true
            var playerBackgroundColors by state2
    playerBackgroundColors = PlayerBackgroundColors.BlurredCoverColor
            var fontSize by state3
    // The f suffix stores a Float in the Any? holder, so a reader expecting a Float gets one,
    // where 50 or 50.0 would store an Int or a Double.
    fontSize =  50f
            var playerInfoType by state4
    playerInfoType = PlayerInfoType.Essential
            var playerPlayButtonType by state5
    playerPlayButtonType = PlayerPlayButtonType.Disabled
            var playerTimelineType by state6
    playerTimelineType = PlayerTimelineType.ThinBar
            var playerControlsType by state7
    playerControlsType = PlayerControlsType.Essential
            var effectRotationEnabled by state8
    effectRotationEnabled = true
            var playerType by state9
    playerType =  PlayerType.Modern
            var swipeUpToOpenPlayer by state10
    swipeUpToOpenPlayer = true
            var showThumbnail by state11
            showThumbnail = true
            var blurStrength by state12
    blurStrength = 4f
            var blurStrengthLandscape by state13
    // The landscape strength is negative while the portrait one at state12 is 4f. Both are written
    // as given, with no clamping to a range in this method.
    blurStrengthLandscape = -32f
            var thumbnailType by state14
    thumbnailType = ThumbnailType.Essential
            var carouselSize by state15
    // The carousel size and thumbnail type are set here, but the Modern preset writes neither.
    carouselSize = CarouselSize.Big
            var thumbRoundnessPerc by state16
    thumbRoundnessPerc = 100f
            var thumbElevate by state17
    thumbElevate = false

                var blackgradient by state18
            blackgradient = true
            var lyricsTopOverlappingSpacer by state19
    lyricsTopOverlappingSpacer = true
            var overlapLyrics by state20
    overlapLyrics =  true
            var clickOnLyricsText by state21
    clickOnLyricsText = false
            var playerOffset by state22
    // playerOffset goes to 18f here, whereas the Essential preset writes 0f to its playerOffset
    // holder.
    playerOffset = 18f
            var applyFontPaddingLyrics by state23
    applyFontPaddingLyrics = true
            var colorPaletteName by state24
    colorPaletteName = ColorPaletteName.Dynamic
            var colorPaletteMode by state25
    colorPaletteMode = ColorPaletteMode.System
            // blackgradient was already set to true at state18, and this second write keeps the
            // same value.
            blackgradient = true
            var MyMusicAlbumPage by state26
            // From here on, state26 to state40 take on/off flags for library pages and section
            // folders. This preset turns on MyMusicAlbumPage, artistSectionFolder,
            // LocalPlaylistSectionFolder and topPlaylistsSectionFolder and turns the rest off.
            MyMusicAlbumPage = true
            var MyMusicPage by state27
            MyMusicPage = false
            var MyPlaylistpage by state28
            MyPlaylistpage = false
            var albumSectionFolder by state29
            albumSectionFolder = false
            var artistSectionFolder by state30
            artistSectionFolder = true
            var genreSectionFolder by state31
            genreSectionFolder = false
            var songSectionFolder by state32
            songSectionFolder = false
            var folderSectionFolder by state33
            folderSectionFolder = false
            var LocalPlaylistSectionFolder by state34
            LocalPlaylistSectionFolder = true
            var PinnedPlaylistSectionFolder by state35
            PinnedPlaylistSectionFolder = false
            var MonthlyPlaylistSectionFolder by state36
            MonthlyPlaylistSectionFolder = false
            var showFavoritesSectionFolder by state37
            showFavoritesSectionFolder = false
            var PipedPlaylistSectionFolder by state38
            PipedPlaylistSectionFolder = false
            var ImportedPlaylistSectionFolder by state39
            ImportedPlaylistSectionFolder = false
            var topPlaylistsSectionFolder by state40
            topPlaylistsSectionFolder = true

            // Repeats the false written to state37 above, so showFavoritesSectionFolder is false
            // when invoke returns.
            showFavoritesSectionFolder = false
            // Returns Unit to satisfy the Any? return type of the function interface, so callers
            // get no result to act on.
            return Unit
    }
}
