package app.it.eltavan.rimusic.enums

/** How the queue repeats; the loop button cycles it in this order. */
enum class QueueLoopType {
    Default,
    RepeatOne,
    RepeatAll;

    fun next(): QueueLoopType = entries[(ordinal + 1) % entries.size]
}
