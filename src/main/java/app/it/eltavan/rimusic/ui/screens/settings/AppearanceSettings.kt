/*
 * Builds the appearance settings screen from three section cards. The first card loads one
 * persisted state per preset setting into a map keyed by name. It passes those states by position
 * to three preset objects, and each preset button invokes one of them. The second card offers four
 * enum choices whose taps go through AppearanceSettingsStateSetter. The third card opens a dialog
 * that edits ten persisted colours, kept as ARGB integers behind Color-typed states. The dialog's
 * open flag is shared: the card sets it, and the dialog's dismiss clears it through
 * BooleanStateAction.
 */
package app.it.eltavan.rimusic.ui.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.it.eltavan.rimusic.enums.CarouselSize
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
import app.it.eltavan.rimusic.ui.components.themed.GlobalActionButton
import app.it.eltavan.rimusic.ui.components.themed.CustomColorsDialogAction
import app.it.eltavan.rimusic.ui.styling.DefaultDarkColorPalette
import app.it.eltavan.rimusic.utils.rememberPreference
import app.solveren.android.Dependencies
import com.nevar.nzik.R

/** The appearance settings: the player presets, the player's timeline and controls, the custom colours. */
@Composable
fun AppearanceSettings() {
    // rememberPresetStates builds a new map on each composition. The remember calls below use it
    // as their key, and Compose compares keys with equals, which for maps compares contents. The
    // presets are therefore rebuilt only when the map no longer compares equal.
    val presets = rememberPresetStates()
    // getValue throws NoSuchElementException for a name that is not in presetDefaults, so a
    // misspelt name fails while composing, not at compile time. The states are typed Any?, so
    // nothing checks that a preset writes a value of the setting's type.
    fun p(name: String) = presets.getValue(name)
    SettingsSectionCard(stringResource(R.string.player_presets_and_layout), R.drawable.ui) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The arguments are positional and unnamed, so their order must match the
            // constructor's parameter order exactly. EssentialPlayerPreset receives 38 states
            // here, in an order that differs from the other two presets.
            val preset1 = remember(presets) {
                EssentialPlayerPreset(
                    p("presetOption"), p("fullScreenPlayerEnabled"), p("playerBackgroundColors"), p("fontSize"),
                    p("playerOffset"), p("playerInfoType"), p("playerTimelineType"), p("playerTimelineSize"),
                    p("playerControlsType"), p("playerPlayButtonType"), p("effectRotationEnabled"), p("playerType"),
                    p("clickOnLyricsText"), p("swipeUpToOpenPlayer"), p("thumbnailType"), p("thumbRoundnessPerc"),
                    p("thumbElevate"), p("overlapLyrics"), p("lyricsTopOverlappingSpacer"), p("applyFontPaddingLyrics"),
                    p("colorPaletteName"), p("colorPaletteMode"), p("blackgradient"), p("MyMusicAlbumPage"),
                    p("MyMusicPage"), p("MyPlaylistpage"), p("albumSectionFolder"), p("artistSectionFolder"),
                    p("genreSectionFolder"), p("songSectionFolder"), p("folderSectionFolder"), p("LocalPlaylistSectionFolder"),
                    p("PinnedPlaylistSectionFolder"), p("MonthlyPlaylistSectionFolder"), p("showFavoritesSectionFolder"),
                    p("PipedPlaylistSectionFolder"), p("ImportedPlaylistSectionFolder"), p("topPlaylistsSectionFolder"),
                )
            }
            // These 41 states map onto state0 to state40 of CarouselPlayerPreset in this order.
            // For example, the 23rd argument, playerOffset, lands in state22 and receives 18f when
            // the preset runs.
            val preset2 = remember(presets) {
                CarouselPlayerPreset(
                    p("presetOption"), p("fullScreenPlayerEnabled"), p("playerBackgroundColors"), p("fontSize"),
                    p("playerInfoType"), p("playerPlayButtonType"), p("playerTimelineType"), p("playerControlsType"),
                    p("effectRotationEnabled"), p("playerType"), p("swipeUpToOpenPlayer"), p("showThumbnail"),
                    p("blurStrength"), p("blurStrengthLandscape"), p("thumbnailType"), p("carouselSize"),
                    p("thumbRoundnessPerc"), p("thumbElevate"), p("blackgradient"), p("lyricsTopOverlappingSpacer"),
                    p("overlapLyrics"), p("clickOnLyricsText"), p("playerOffset"), p("applyFontPaddingLyrics"),
                    p("colorPaletteName"), p("colorPaletteMode"), p("MyMusicAlbumPage"), p("MyMusicPage"),
                    p("MyPlaylistpage"), p("albumSectionFolder"), p("artistSectionFolder"), p("genreSectionFolder"),
                    p("songSectionFolder"), p("folderSectionFolder"), p("LocalPlaylistSectionFolder"),
                    p("PinnedPlaylistSectionFolder"), p("MonthlyPlaylistSectionFolder"), p("showFavoritesSectionFolder"),
                    p("PipedPlaylistSectionFolder"), p("ImportedPlaylistSectionFolder"), p("topPlaylistsSectionFolder"),
                )
            }
            // ModernPlayerPreset receives 37 states. Three of them, showPlayerActionsBar,
            // useSystemFontSize and showPlayerTimeline, are passed to neither other preset.
            val preset3 = remember(presets) {
                ModernPlayerPreset(
                    p("presetOption"), p("fullScreenPlayerEnabled"), p("showPlayerActionsBar"), p("useSystemFontSize"),
                    p("playerBackgroundColors"), p("fontSize"), p("playerPlayButtonType"), p("playerInfoType"),
                    p("showPlayerTimeline"), p("playerTimelineType"), p("playerControlsType"), p("effectRotationEnabled"),
                    p("playerType"), p("swipeUpToOpenPlayer"), p("thumbElevate"), p("blackgradient"),
                    p("lyricsTopOverlappingSpacer"), p("overlapLyrics"), p("clickOnLyricsText"), p("applyFontPaddingLyrics"),
                    p("colorPaletteName"), p("colorPaletteMode"), p("MyMusicAlbumPage"), p("MyMusicPage"),
                    p("MyPlaylistpage"), p("albumSectionFolder"), p("artistSectionFolder"), p("genreSectionFolder"),
                    p("songSectionFolder"), p("folderSectionFolder"), p("LocalPlaylistSectionFolder"),
                    p("PinnedPlaylistSectionFolder"), p("MonthlyPlaylistSectionFolder"), p("showFavoritesSectionFolder"),
                    p("PipedPlaylistSectionFolder"), p("ImportedPlaylistSectionFolder"), p("topPlaylistsSectionFolder"),
                )
            }
            // Buttons are labelled from index + 1, so preset1 appears as preset 1. Each tap
            // invokes the preset, which writes its values into the shared states; the button
            // ignores whatever the preset returns.
            listOf(preset1, preset2, preset3).forEachIndexed { index, preset ->
                GlobalActionButton(stringResource(R.string.preset, index + 1), Dependencies.colorPalette().accent) { preset() }
            }
        }
    }
    // Each of these keys is also a preset state name, so these rows and the presets work on
    // settings stored under the same keys.
    SettingsSectionCard(stringResource(R.string.timeline_and_controls), R.drawable.horizontal_straight_line) {
        EnumSetting(stringResource(R.string.player_timeline_size), "playerTimelineSize", PlayerTimelineSize.entries, 2)
        EnumSetting(stringResource(R.string.player_controls_type), "playerControlsType", PlayerControlsType.entries, 4)
        EnumSetting(stringResource(R.string.player_info_type), "playerInfoType", PlayerInfoType.entries, 8)
        EnumSetting(stringResource(R.string.player_timeline_type), "playerTimelineType", PlayerTimelineType.entries, 11)
    }
    SettingsSectionCard(stringResource(R.string.theme), R.drawable.color_palette) {
        val showCustomColors = remember { mutableStateOf(false) }
        // Id 4 of BooleanStateAction always writes true, so a tap opens the dialog, and repeated
        // taps keep it open instead of toggling it.
        SettingsEntry(stringResource(R.string.custom_colors), remember { BooleanStateAction(showCustomColors, 4) })
        // The dialog is composed only while the flag is true. When it closes, its remembered
        // slider levels are dropped, so reopening seeds them again from the stored colours.
        if (showCustomColors.value) CustomColorsDialog(showCustomColors)
    }
}

/** The presets' settings by name, each with its default (the enums' first constant). */
private val presetDefaults: Map<String, Any> = listOf(
    "presetOption", "fullScreenPlayerEnabled", "effectRotationEnabled", "clickOnLyricsText", "swipeUpToOpenPlayer",
    "thumbElevate", "overlapLyrics", "lyricsTopOverlappingSpacer", "applyFontPaddingLyrics", "blackgradient",
    "MyMusicAlbumPage", "MyMusicPage", "MyPlaylistpage", "albumSectionFolder", "artistSectionFolder",
    "genreSectionFolder", "songSectionFolder", "folderSectionFolder", "LocalPlaylistSectionFolder",
    "PinnedPlaylistSectionFolder", "MonthlyPlaylistSectionFolder", "showFavoritesSectionFolder",
    "PipedPlaylistSectionFolder", "ImportedPlaylistSectionFolder", "topPlaylistsSectionFolder", "showThumbnail",
    "showPlayerActionsBar", "useSystemFontSize", "showPlayerTimeline",
).associateWith { false } + listOf("fontSize", "playerOffset", "thumbRoundnessPerc", "blurStrength", "blurStrengthLandscape")
    .associateWith { 0f } + mapOf(
    "playerBackgroundColors" to PlayerBackgroundColors.BlurredCoverColor,
    "playerInfoType" to PlayerInfoType.Essential,
    "playerTimelineType" to PlayerTimelineType.ThinBar,
    "playerTimelineSize" to PlayerTimelineSize.Biggest,
    "playerControlsType" to PlayerControlsType.Essential,
    "playerPlayButtonType" to PlayerPlayButtonType.CircularRibbed,
    "playerType" to PlayerType.Essential,
    "thumbnailType" to ThumbnailType.Essential,
    "carouselSize" to CarouselSize.Big,
    "colorPaletteName" to ColorPaletteName.Dynamic,
    "colorPaletteMode" to ColorPaletteMode.System,
)

/**
 * Calls rememberPreference once per presetDefaults entry, in the map's insertion order. Because
 * that map is fixed, every composition makes the same calls in the same order. The unchecked cast
 * erases each setting's real type to Any?.
 */
@Suppress("UNCHECKED_CAST")
@Composable
private fun rememberPresetStates(): Map<String, MutableState<Any?>> =
    presetDefaults.mapValues { (name, default) -> rememberPreference(name, default) as MutableState<Any?> }

/** A setting of one of [entries], stored under [key]; a tap on an entry sets it through setter [setterId]. */
@Composable
private fun <T : Enum<T>> EnumSetting(title: String, key: String, entries: List<T>, setterId: Int) {
    // entries.first() throws NoSuchElementException on an empty list, so every caller must pass at
    // least one constant. That first constant is the default when nothing is stored.
    val state = rememberPreference(key, entries.first())
    // Keyed on the state, so a new setter is made only when rememberPreference returns a different
    // state object. setterId is not a key, so a changed id on the same state keeps the old setter.
    val setter = remember(state) { AppearanceSettingsStateSetter(state, setterId) }
    val colorPalette = Dependencies.colorPalette()
    Column {
        BasicText(title, style = Dependencies.typography().s)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each entry is compared with the stored value by equality. Exactly one entry is
            // accent-coloured when the stored value is one of the entries, and none otherwise.
            entries.forEach { entry ->
                BasicText(
                    entry.name,
                    style = Dependencies.typography().s.copy(color = if (entry == state.value) colorPalette.accent else colorPalette.textSecondary),
                    modifier = Modifier.clickable { setter(entry) }.padding(vertical = 8.dp),
                )
            }
        }
    }
}

/** A custom colour, stored as its ARGB value under [key]. */
private class ColorPreference(private val stored: MutableState<Int>) : MutableState<Color> {
    /**
     * Every read builds a Color from the stored int, and every write converts back with toArgb, so
     * only the 8-bit ARGB form persists. A grey level of 0.5f is stored as one of 256 steps and
     * reads back close to 0.5f, not exactly.
     */
    override var value: Color
        get() = Color(stored.value)
        set(value) { stored.value = value.toArgb() }

    override fun component1() = value

    /**
     * Supports destructuring. The returned lambda writes through value, so it also stores an ARGB
     * int.
     */
    override fun component2(): (Color) -> Unit = { value = it }
}

@Composable
private fun rememberColorPreference(key: String, default: Color): MutableState<Color> {
    // The default goes in as an ARGB int because the preference holds an Int. remember(stored)
    // keeps the same wrapper until a different stored state is returned.
    val stored = rememberPreference(key, default.toArgb())
    return remember(stored) { ColorPreference(stored) }
}

/**
 * The custom colours: a slider per background sets its grey level when applied; the default light
 * or dark palette replaces all of them.
 */
@Composable
private fun CustomColorsDialog(show: MutableState<Boolean>) {
    // All ten colours default to the dark palette, so before any edit the custom colours equal
    // DefaultDarkColorPalette.
    val default = DefaultDarkColorPalette
    val background0 = rememberColorPreference("customBackground0", default.background0)
    val background1 = rememberColorPreference("customBackground1", default.background1)
    val background2 = rememberColorPreference("customBackground2", default.background2)
    val background3 = rememberColorPreference("customBackground3", default.background3)
    val background4 = rememberColorPreference("customBackground4", default.background4)
    val text = rememberColorPreference("customText", default.text)
    val textSecondary = rememberColorPreference("customTextSecondary", default.textSecondary)
    val textDisabled = rememberColorPreference("customTextDisabled", default.textDisabled)
    val iconButtonPlayer = rememberColorPreference("customIconButtonPlayer", default.iconButtonPlayer)
    val accent = rememberColorPreference("customAccent", default.accent)
    val backgrounds = listOf(background0, background1, background2, background3, background4)
    // Each slider starts at its background's red channel. That equals the grey level, because the
    // setters write equal channels; for a non-grey stored colour, only red seeds the slider. The
    // loop runs over a fixed five-item list, so these remember calls keep a stable order.
    val levels = backgrounds.map { remember { mutableFloatStateOf(it.value.red) } }
    // These are rebuilt on each composition. A level of 0.25f becomes Color(0.25f, 0.25f, 0.25f),
    // an opaque grey, because alpha defaults to 1.
    val setters = backgrounds.map { background -> { level: Float -> background.value = Color(level, level, level) } }
    // Remembered without keys, so it holds the setter lambdas from the dialog's first composition.
    // The levels are remembered state objects and stay the same. BooleanStateAction id 1 writes
    // false, which gives the action a way to close the dialog.
    val apply = remember {
        CustomColorsDialogAction(setters[0], setters[1], setters[2], setters[3], setters[4], BooleanStateAction(show, 1),
            levels[0], levels[1], levels[2], levels[3], levels[4])
    }
    // Built from the same ten colour states as resetDark; only the final argument differs, 1 here
    // and 2 there. The default light button uses this one.
    val resetLight = remember {
        CustomColorsDialogAction(show, background0, background1, background2, background3, background4, text, textSecondary,
            textDisabled, iconButtonPlayer, accent, 1)
    }
    val resetDark = remember {
        CustomColorsDialogAction(show, background0, background1, background2, background3, background4, text, textSecondary,
            textDisabled, iconButtonPlayer, accent, 2)
    }
    val colorPalette = Dependencies.colorPalette()
    // Id 1 writes false, so tapping outside or pressing back closes the dialog by clearing the
    // flag the theme card checks.
    Dialog(onDismissRequest = remember { BooleanStateAction(show, 1) }) {
        // The panel uses the current theme's background1, not the custom colours being edited.
        Column(
            Modifier.background(colorPalette.background1, Dependencies.uiRoundnessShape()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            BasicText(stringResource(R.string.custom_colors), style = Dependencies.typography().l)
            levels.forEachIndexed { index, level ->
                BasicText(stringResource(R.string.background_level, index), style = Dependencies.typography().s)
                // Slider's default range is 0 to 1, the same range as Color's float channels, so a
                // level maps straight onto a grey. Dragging writes only the level state; no stored
                // colour changes here.
                Slider(value = level.floatValue, onValueChange = { level.floatValue = it })
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                GlobalActionButton(stringResource(R.string.apply), colorPalette.accent, apply)
                GlobalActionButton(stringResource(R.string.default_light), colorPalette.background2, resetLight)
                GlobalActionButton(stringResource(R.string.default_dark), colorPalette.background2, resetDark)
            }
        }
    }
}
