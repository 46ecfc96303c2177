package app.it.eltavan.rimusic

import androidx.compose.runtime.Composable
import app.it.eltavan.rimusic.ui.styling.ColorPalette
import app.it.eltavan.rimusic.ui.styling.LocalAppearance
import app.it.eltavan.rimusic.ui.styling.Typography

/** The colours of the app's appearance. */
@Composable
fun colorPalette(): ColorPalette = LocalAppearance.current.colorPalette

/** The text styles of the app's appearance. */
@Composable
fun typography(): Typography = LocalAppearance.current.typography
