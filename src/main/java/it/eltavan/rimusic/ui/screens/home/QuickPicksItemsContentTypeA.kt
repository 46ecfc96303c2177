/*
 * Maps a lazy-list index to a content type by applying contentType to items[index].
 */
package it.eltavan.rimusic.ui.screens.home

internal class QuickPicksItemsContentTypeA(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
