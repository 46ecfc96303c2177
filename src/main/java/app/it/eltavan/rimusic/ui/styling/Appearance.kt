/*
 * Holds the app's theme values: color palettes, a text scale built from one color, and shapes,
 * bundled into an Appearance that Compose code reads through LocalAppearance. rememberAppearance
 * picks a palette from the colorPaletteMode setting and the system's dark theme, then rebuilds the
 * typography so text takes that palette's text color. The black palettes are copies of the dark
 * palette with only backgrounds (and for one, the accent) replaced, so every other field stays in
 * step with it.
 */
package app.it.eltavan.rimusic.ui.styling

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.it.eltavan.rimusic.enums.ColorPaletteMode
import app.it.eltavan.rimusic.utils.rememberPreference

/**
 * isDark lets consumers tell dark palettes from light ones; both black palettes inherit true from
 * DefaultDarkColorPalette through copy.
 */
data class ColorPalette(
    val background0: Color,
    val background1: Color,
    val background2: Color,
    val background3: Color,
    val background4: Color,
    val text: Color,
    val textSecondary: Color,
    val textDisabled: Color,
    val iconButtonPlayer: Color,
    val accent: Color,
    val onSurface: Color,
    val red: Color,
    val isDark: Boolean,
)

val DefaultDarkColorPalette = ColorPalette(
    background0 = Color(0xff16171d),
    background1 = Color(0xff1f2029),
    background2 = Color(0xff2b2d3b),
    background3 = Color(0xff363849),
    background4 = Color(0xff414457),
    text = Color(0xffe1e1e2),
    textSecondary = Color(0xffa3a4a6),
    textDisabled = Color(0xff6f6f73),
    iconButtonPlayer = Color(0xffe1e1e2),
    accent = Color(0xff5055c0),
    onSurface = Color(0xfff2f2f2),
    red = Color(0xffbf4040),
    isDark = true,
)

val DefaultLightColorPalette = ColorPalette(
    background0 = Color(0xfffdfdfe),
    background1 = Color(0xfff3f3f8),
    background2 = Color(0xffe6e6f0),
    background3 = Color(0xffd9d9e6),
    background4 = Color(0xffccccdc),
    text = Color(0xff212121),
    textSecondary = Color(0xff5f5f62),
    textDisabled = Color(0xff9d9d9f),
    iconButtonPlayer = Color(0xff212121),
    accent = Color(0xff5055c0),
    onSurface = Color(0xff101010),
    red = Color(0xffbf4040),
    isDark = false,
)

/**
 * copy keeps every field not named here, so text, accent, red and isDark come from
 * DefaultDarkColorPalette.
 */
val PureBlackColorPalette = DefaultDarkColorPalette.copy(
    background0 = Color.Black,
    background1 = Color.Black,
    background2 = Color(0xff101010),
    background3 = Color(0xff181818),
    background4 = Color(0xff202020),
)

/**
 * Like the pure black palette, but the accent is replaced too.
 */
val ModernBlackColorPalette = DefaultDarkColorPalette.copy(
    background0 = Color.Black,
    background1 = Color(0xff121212),
    background2 = Color(0xff1c1c1c),
    background3 = Color(0xff262626),
    background4 = Color(0xff303030),
    accent = Color(0xff7a7fe0),
)

data class Typography(
    val xxxs: TextStyle,
    val xxs: TextStyle,
    val xs: TextStyle,
    val s: TextStyle,
    val m: TextStyle,
    val l: TextStyle,
)

/**
 * Every style shares the one color and differs only in size, from 10 sp for xxxs up to 20 sp for
 * l; callers adjust weight or color afterwards with the TextStyle extensions in Utils.
 */
fun typographyOf(color: Color) = Typography(
    xxxs = TextStyle(color = color, fontSize = 10.sp),
    xxs = TextStyle(color = color, fontSize = 11.sp),
    xs = TextStyle(color = color, fontSize = 12.sp),
    s = TextStyle(color = color, fontSize = 14.sp),
    m = TextStyle(color = color, fontSize = 16.sp),
    l = TextStyle(color = color, fontSize = 20.sp),
)

data class Appearance(
    val colorPalette: ColorPalette,
    val typography: Typography,
    val thumbnailShape: Shape,
    val uiRoundnessShape: Shape,
)

/**
 * The default, with the dark palette, 8 dp thumbnail corners and 16 dp UI corners, applies
 * wherever no Appearance is provided above the reader.
 */
val LocalAppearance = staticCompositionLocalOf {
    Appearance(
        colorPalette = DefaultDarkColorPalette,
        typography = typographyOf(DefaultDarkColorPalette.text),
        thumbnailShape = RoundedCornerShape(8.dp),
        uiRoundnessShape = RoundedCornerShape(16.dp),
    )
}

/** The app's appearance as the "colorPaletteMode" setting asks: the system's light or dark palette, or pitch black. */
@Composable
fun rememberAppearance(): Appearance {
    // The state follows the stored value, so changing the setting elsewhere recomposes this
    // function.
    val colorPaletteMode by rememberPreference("colorPaletteMode", ColorPaletteMode.System)
    val isDark = isSystemInDarkTheme()
    val base = LocalAppearance.current
    // Keyed on all three inputs, so the Appearance is rebuilt only when one changes; for example,
    // the system switching to light while the mode is System yields DefaultLightColorPalette.
    return remember(colorPaletteMode, isDark, base) {
        val palette = when (colorPaletteMode) {
            ColorPaletteMode.PitchBlack -> PureBlackColorPalette
            ColorPaletteMode.System -> if (isDark) DefaultDarkColorPalette else DefaultLightColorPalette
        }
        // copy keeps the base's shapes, and typographyOf recolors every text size to the chosen
        // palette's text color.
        base.copy(colorPalette = palette, typography = typographyOf(palette.text))
    }
}
