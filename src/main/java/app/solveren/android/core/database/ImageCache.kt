package app.solveren.android.core.database

import android.net.Uri
import app.solveren.android.Dependencies
import coil3.SingletonImageLoader
import coil3.memory.MemoryCache

/** Drops the image at [uri] from Coil's memory and disk caches, so that a changed cover loads again. */
fun clearImageCache(uri: Uri) {
    val imageLoader = SingletonImageLoader.get(Dependencies.appContext())
    imageLoader.memoryCache?.remove(MemoryCache.Key(uri.toString()))
    imageLoader.diskCache?.remove(uri.toString())
}
