package it.eltavan.rimusic.ui.screens.home

/**
 * Returns null for every argument and ignores [item].
 */
internal object QuickPicksItemsNullKeyD: (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? = null
}
