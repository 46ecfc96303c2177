/*
 * Declares a nested response shape for kotlinx.serialization, where each level wraps one nullable
 * field and the chain ends in a nullable list of Tab values.
 */
package it.eltavan.innertube.models

import kotlinx.serialization.Serializable

@Serializable
class NextResponse (
    val contents: Contents?
){
    @Serializable
    class Contents(
        val singleColumnMusicWatchNextResultsRenderer: SingleColumnMusicWatchNextResultsRenderer?
    ){
        @Serializable
        class SingleColumnMusicWatchNextResultsRenderer(
            val tabbedRenderer: TabbedRenderer?
        ){
            @Serializable
            class TabbedRenderer(
                val watchNextTabbedResultsRenderer: WatchNextTabbedResultsRenderer?
            ){
                /**
                 * Every level is nullable, so reaching tabs from a NextResponse takes a safe call
                 * at each of the four steps after contents.
                 */
                @Serializable
                class WatchNextTabbedResultsRenderer(
                    val tabs: List<Tab>?
                )
            }
        }
    }
}
