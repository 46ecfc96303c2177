package io.ktor.client.plugins

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import kotlin.math.pow

public class HttpRequestRetryConfig {
    /**
     * Defines how many times the request can be retried.
     */
    public var maxRetries: Int = 0

    /**
     * Defines how to modify a request before retrying.
     */
    public var modifyRequest: HttpRetryModifyRequestContext.(HttpRequestBuilder) -> Unit = {}

    /**
     * Suspends for the given number of milliseconds between retries.
     */
    public var delay: suspend (Long) -> Unit = { kotlinx.coroutines.delay(it) }

    /**
     * Decides whether a request should be retried after a response.
     */
    public var shouldRetry: HttpRetryShouldRetryContext.(HttpRequestBuilder, HttpResponse) -> Boolean =
        { _, _ -> false }

    /**
     * Decides whether a request should be retried after it threw an exception.
     */
    public var shouldRetryOnException: HttpRetryShouldRetryContext.(HttpRequestBuilder, cause: Throwable) -> Boolean =
        { _, _ -> false }

    /**
     * Maps the retry number to the delay in milliseconds before that retry.
     */
    public var delayMillis: (Int) -> Long = { 0L }

    /**
     * Sets an exponential delay between retries: 1000, 2000, 4000, ..., 60000 ms.
     */
    public fun exponentialDelay(base: Double = 2.0) {
        // Example with base 2.0: retry 0 gives 1000 ms, retry 3 gives 8000 ms, and retry 6 would
        // give 64000 ms but is capped at 60000. A power too large for a Double becomes infinity,
        // whose toLong is Long.MAX_VALUE, so the cap still holds.
        val retryDelay: (Int) -> Long = { retry ->
            (base.pow(retry) * 1000L).toLong().coerceAtMost(60000L) // base ^ n * 1000ms
        }
        delayMillis = { retry -> retryDelay(retry) }
    }
}
