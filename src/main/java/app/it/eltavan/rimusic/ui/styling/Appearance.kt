package app.it.eltavan.rimusic.ui.styling

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

data class ColorPalette(
    val background0: Color,
    val text: Color,
    val accent: Color,
)

val DefaultDarkColorPalette = ColorPalette(
    background0 = Color(0xff16171d),
    text = Color(0xffe1e1e2),
    accent = Color(0xff5055c0),
)

data class Typography(val s: TextStyle, val m: TextStyle, val l: TextStyle)

fun typographyOf(color: Color) = Typography(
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

val LocalAppearance = staticCompositionLocalOf {
    Appearance(
        colorPalette = DefaultDarkColorPalette,
        typography = typographyOf(DefaultDarkColorPalette.text),
        thumbnailShape = RoundedCornerShape(8.dp),
        uiRoundnessShape = RoundedCornerShape(16.dp),
    )
}
