package app.solveren.android.playback.services

import android.content.Context
import androidx.core.net.toUri
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.ResolvingDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.offline.DownloadManager
import app.it.eltavan.rimusic.models.Format
import app.solveren.android.core.database.DatabaseInitializer
import it.eltavan.innertube.Innertube
import it.eltavan.innertube.models.bodies.PlayerBody
import java.io.File
import java.io.IOException
import kotlinx.coroutines.runBlocking

/**
 * What playback and downloads share: the songs' cache in the app's cache folder, the download
 * manager that fills it, and the data source that reads a song from the cache, or else from the
 * stream that the online API's player call names (its format is saved to the Format table).
 * Opened again only for a new app context, like the database.
 */
object PlayerMedia {
    private var openedOn: Context? = null
    private lateinit var cache: SimpleCache
    private lateinit var downloadManager: DownloadManager

    @Synchronized
    private fun open(context: Context) {
        val app = context.applicationContext
        if (app === openedOn) return
        openedOn = app
        val database = StandaloneDatabaseProvider(app)
        cache = SimpleCache(File(app.cacheDir, "songs"), NoOpCacheEvictor(), database)
        downloadManager = DownloadManager(app, database, cache, streamDataSourceFactory(), Runnable::run)
    }

    fun cache(context: Context): SimpleCache {
        open(context)
        return cache
    }

    fun downloadManager(context: Context): DownloadManager {
        open(context)
        return downloadManager
    }

    fun dataSourceFactory(context: Context): DataSource.Factory =
        CacheDataSource.Factory().setCache(cache(context)).setUpstreamDataSourceFactory(streamDataSourceFactory())

    // A song's URI and cache key are its id: the id becomes the stream's URL before the request.
    private fun streamDataSourceFactory(): DataSource.Factory =
        ResolvingDataSource.Factory(DefaultHttpDataSource.Factory()) { dataSpec ->
            dataSpec.withUri(streamUrl(dataSpec.key ?: dataSpec.uri.toString()).toUri())
        }

    private fun streamUrl(songId: String): String = runBlocking {
        val response = Innertube.player(PlayerBody(videoId = songId))
        val format = response.streamingData?.adaptiveFormats.orEmpty()
            .filter { it.mimeType?.startsWith("audio/") == true }.maxByOrNull { it.bitrate ?: 0 }
        if (response.playabilityStatus?.status != "OK" || format?.url == null)
            throw IOException("$songId: ${response.playabilityStatus?.reason ?: "no audio stream"}")
        DatabaseInitializer.Instance.formatTable.upsert(Format(
            songId, format.itag, format.mimeType, format.bitrate, format.contentLength, format.lastModified,
            response.playerConfig?.audioConfig?.loudnessDb?.toFloat(),
        ))
        format.url
    }
}
