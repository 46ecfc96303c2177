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

    private fun show(message: String) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(Dependencies.appContext(), message, Toast.LENGTH_SHORT).show()
        }
    }
}
