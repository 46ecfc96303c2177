/*
 * Returns the key computed by key for the element at index.
 */
package it.eltavan.rimusic.ui.screens.home

internal class QuickPicksItemsKeyB(
    private val key: (Any?) -> Any?,
    private val items: List<*>
): (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
