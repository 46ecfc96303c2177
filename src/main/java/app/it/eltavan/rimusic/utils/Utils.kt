/*
 * Small helpers: TextStyle extensions that return modified copies, so they chain onto the
 * typography scale, and a check for internet connectivity.
 */
package app.it.eltavan.rimusic.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

fun TextStyle.weight(fontWeight: FontWeight): TextStyle = copy(fontWeight = fontWeight)

fun TextStyle.color(color: Color): TextStyle = copy(color = color)

val TextStyle.bold: TextStyle get() = weight(FontWeight.Bold)

val TextStyle.semiBold: TextStyle get() = weight(FontWeight.SemiBold)

val TextStyle.center: TextStyle get() = copy(textAlign = TextAlign.Center)

/** Whether the device has a network that reaches the internet. */
fun isNetworkConnected(context: Context): Boolean {
    // Each missing step returns false: no ConnectivityManager, no active network, or no
    // capabilities for it; true means only that the active network declares internet capability.
    val connectivity = context.getSystemService(ConnectivityManager::class.java) ?: return false
    val network = connectivity.activeNetwork ?: return false
    return connectivity.getNetworkCapabilities(network)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}
