package app.ixtevik.android.me.knighthat.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.solveren.android.Dependencies
import com.nevar.nzik.R

/** Short messages to the user, shown on the main thread from any thread. */
object Toaster {
    /** Information. */
    fun i(messageId: Int) = i(Dependencies.appContext().getString(messageId))

    fun i(message: String) = show(message)

    /** A warning. */
    fun w(messageId: Int) = show(Dependencies.appContext().getString(messageId))

    fun done() = i(R.string.done)

    fun noInternet() = w(R.string.no_internet)

    /** A message of the given kind for [duration] (a Toast length); a plain toast shows no [icon]. */
    fun toast(message: String, type: Type, duration: Int, icon: Int) = show(message, duration)

    /** The kinds of message, each with its icon. */
    enum class Type(val icon: Int) {
        ERROR(R.drawable.alert),
    }

    private fun show(message: String, duration: Int = Toast.LENGTH_SHORT) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(Dependencies.appContext(), message, duration).show()
        }
    }
}
