package it.eltavan.rimusic.ui.screens.home

/**
 * Returns null for every argument and ignores p1.
 */
internal object QuickPicksItemsNullKeyD: (Any?) -> Any? {
    override fun invoke(p1: Any?): Nothing? = null
}
