package it.eltavan.rimusic.ui.screens.home

/**
 * Returns null for every argument and ignores [item].
 */
internal object QuickPicksItemsNullKeyB: (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? = null
}
