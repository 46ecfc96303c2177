package app.solveren.android.core.database

import androidx.room.coroutines.`FlowUtil$createFlow$$inlined$map$1`
import kotlinx.coroutines.flow.`CancellableFlowImpl$collect$2`
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// One shared flow class for many table queries; classId picks the mapping collector wrapped around the downstream collector.
class `SongTableSortAllByArtistMap`(private val sourceFlow: `FlowUtil$createFlow$$inlined$map$1`, private val classId: Int) : Flow<Any?> {
    /**
     * Each call collects sourceFlow anew, wrapping only this call's collector, so separate
     * collectors never share a wrapper.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // classId is fixed per instance, so every collection of one instance uses the same
        // mapping; any value outside 0..28, negatives included, falls to else.
        when (classId) {
            // The second argument picks a mapping within its wrapper class only, so 5 here and 5
            // in branch 1 select different mappings.
            0 -> sourceFlow.collect(`CancellableFlowImpl$collect$2`(collector, 5))
            1 -> sourceFlow.collect(`AlbumTable$sortInLibraryByYear$$inlined$map$1$2`(collector, 5))
            2 -> sourceFlow.collect(`AlbumTable$sortInLibraryByYear$$inlined$map$1$2`(collector, 6))
            3 -> sourceFlow.collect(`AlbumTable$sortInLibraryByYear$$inlined$map$1$2`(collector, 8))
            4 -> sourceFlow.collect(`AlbumTable$sortInLibraryByYear$$inlined$map$1$2`(collector, 13))
            5 -> sourceFlow.collect(`AlbumTable$sortInLibraryByYear$$inlined$map$1$2`(collector, 14))
            6 -> sourceFlow.collect(`AlbumTable$sortInLibraryByYear$$inlined$map$1$2`(collector, 15))
            7 -> sourceFlow.collect(`AlbumTable$sortInLibraryByYear$$inlined$map$1$2`(collector, 16))
            8 -> sourceFlow.collect(`AlbumTable$sortInLibraryByYear$$inlined$map$1$2`(collector, 17))
            // The numbers are keys, not positions; changing one changes the mapping for every
            // caller passing this classId.
            9 -> sourceFlow.collect(`AlbumTable$sortInLibraryByYear$$inlined$map$1$2`(collector, 0))
            10 -> sourceFlow.collect(`AlbumTable$sortInLibraryByYear$$inlined$map$1$2`(collector, 18))
            11 -> sourceFlow.collect(`AlbumTable$sortInLibraryByYear$$inlined$map$1$2`(collector, 19))
            12 -> sourceFlow.collect(`AlbumTable$sortInLibraryByYear$$inlined$map$1$2`(collector, 20))
            13 -> sourceFlow.collect(`AlbumTable$sortInLibraryByYear$$inlined$map$1$2`(collector, 21))
            14 -> sourceFlow.collect(`AlbumTable$sortInLibraryByYear$$inlined$map$1$2`(collector, 22))
            15 -> sourceFlow.collect(`AlbumTable$sortInLibraryByYear$$inlined$map$1$2`(collector, 23))
            16 -> sourceFlow.collect(`AlbumTable$sortInLibraryByYear$$inlined$map$1$2`(collector, 24))
            17 -> sourceFlow.collect(`AlbumTable$sortInLibraryByYear$$inlined$map$1$2`(collector, 25))
            18 -> sourceFlow.collect(`AlbumTable$sortInLibraryByYear$$inlined$map$1$2`(collector, 26))
            19 -> sourceFlow.collect(`AlbumTable$sortInLibraryByYear$$inlined$map$1$2`(collector, 27))
            20 -> sourceFlow.collect(`AlbumTable$sortInLibraryByYear$$inlined$map$1$2`(collector, 28))
            21 -> sourceFlow.collect(`AlbumTable$sortInLibraryByYear$$inlined$map$1$2`(collector, 29))
            // Branches 22 to 28 and else use the first wrapper class again, skipping 5, which
            // branch 0 already takes.
            22 -> sourceFlow.collect(`CancellableFlowImpl$collect$2`(collector, 1))
            23 -> sourceFlow.collect(`CancellableFlowImpl$collect$2`(collector, 2))
            24 -> sourceFlow.collect(`CancellableFlowImpl$collect$2`(collector, 3))
            25 -> sourceFlow.collect(`CancellableFlowImpl$collect$2`(collector, 4))
            26 -> sourceFlow.collect(`CancellableFlowImpl$collect$2`(collector, 6))
            27 -> sourceFlow.collect(`CancellableFlowImpl$collect$2`(collector, 7))
            28 -> sourceFlow.collect(`CancellableFlowImpl$collect$2`(collector, 8))
            else -> sourceFlow.collect(`CancellableFlowImpl$collect$2`(collector, 9))
        }
    }
}
