package app.it.eltavan.rimusic.enums

/** The direction of a sorted list; lists are sorted ascending and reversed for [Descending]. */
enum class SortOrder {
    Ascending,
    Descending;

    fun <T> applyTo(list: List<T>): List<T> = if (this == Ascending) list else list.reversed()
}
