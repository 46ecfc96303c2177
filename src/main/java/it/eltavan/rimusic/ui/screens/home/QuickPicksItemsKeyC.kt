/*
 * Adapts an element-based key function to take list positions instead.
 */
package it.eltavan.rimusic.ui.screens.home

internal class QuickPicksItemsKeyC(
    private val key: (Any?) -> Any?,
    private val items: List<*>
): (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
