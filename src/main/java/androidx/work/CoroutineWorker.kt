package androidx.work

import android.content.Context
import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs doWork() as a coroutine and reports its result through a future.
 */
abstract class CoroutineWorker(
    context: Context,
    params: WorkerParameters
) : ListenableWorker(context, params) {

    val job = Job()
    val future = SettableFuture.create<Result>()

    /**
     * The `CoroutineContext` to use for launching Coroutines. This
     * defaults to `Dispatchers.Default` and can be overridden.
     */
    open val coroutineContext: CoroutineDispatcher = Dispatchers.Default

    init {
        // Cancel the running job once the result future gets cancelled.
        future.addListener(Runnable {
            if (future.isCancelled) {
                job.cancel()
            }
        }, params.taskExecutor.serialTaskExecutor)
    }

    /**
     * Override this method to define the work that needs to be done. It runs in the
     * context given by [coroutineContext], which defaults to `Dispatchers.Default`.
     *
     * @return The [ListenableWorker.Result] of the computation
     */
    abstract suspend fun doWork(): Result

    /**
     * Supplies the [ForegroundInfo] for [getForegroundInfoAsync]; it is not implemented here.
     */
    open suspend fun getForegroundInfo(): ForegroundInfo {
        throw IllegalStateException("Not implemented")
    }

    final override fun startWork(): SettableFuture<Result> {
        // The shared job lets a cancelled future stop doWork() through the listener registered in
        // init.
        CoroutineScope(coroutineContext + job).launch {
            try {
                val result = doWork()
                future.set(result)
            } catch (t: Throwable) {
                // Catching Throwable also catches the CancellationException thrown when the job is
                // cancelled.
                future.setException(t)
            }
        }
        return future
    }

    final override fun getForegroundInfoAsync(): ListenableFuture<ForegroundInfo> {
        // A fresh Job means this coroutine is not cancelled along with the work's job.
        val job = Job()
        val coroutineScope = CoroutineScope(coroutineContext + job)
        val result = JobListenableFuture<ForegroundInfo>(job)
        coroutineScope.launch { result.complete(getForegroundInfo()) }
        return result
    }

    /**
     * Cancels the future returned by `startWork()` when the work is stopped.
     */
    final override fun onStopped() {
        // Passing false avoids interrupting threads; the init listener still cancels the coroutine
        // job.
        future.cancel(false)
    }
}
