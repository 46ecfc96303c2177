/*
 * Function object that returns null for any item, ignoring its argument.
 */
package it.eltavan.rimusic.ui.screens.home

internal object QuickPicksItemsNullKeyC: (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? = null
}
