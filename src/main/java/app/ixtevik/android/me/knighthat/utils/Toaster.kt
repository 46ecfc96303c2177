package app.ixtevik.android.me.knighthat.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.solveren.android.Dependencies
import com.nevar.nzik.R

/** Short messages to the user, shown on the main thread from any thread. */
object Toaster {
    fun done() {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(Dependencies.appContext(), R.string.done, Toast.LENGTH_SHORT).show()
        }
    }
}
