/*
 * Looks up the element at index and returns contentType's result for it.
 */
package it.eltavan.rimusic.ui.screens.home

internal class QuickPicksItemsContentTypeB(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
