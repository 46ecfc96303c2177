/*
 * Renders one item of a lazy list or grid, picking one of thirteen branches by classId. The caller
 * passes four untyped arguments: the item scope, the item index, the composer and an int of change
 * flags. Each branch casts these and fills in any change bits the caller left open. It then either
 * draws items[idx] inside replace groups or tells the composer to skip to the group end. The items
 * list and classId are fixed at construction and only read here, so every call for one instance
 * reads the same list with the same item type.
 */
package app.solveren.android.components.menu.song

import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl
import androidx.compose.runtime.GapComposer
import app.it.eltavan.rimusic.extensions.contributors.models.Developer
import app.it.eltavan.rimusic.extensions.contributors.models.Translator
import app.it.eltavan.rimusic.ui.components.tab.toolbar.Button
import app.it.eltavan.rimusic.ui.components.tab.toolbar.MenuIcon
import kotlin.jvm.functions.Function4

// Item content for lazy lists and grids; classId selects which item list this instance renders.
class SongGridMenuItemRenderer(
    val classId: Int,
    val items: List<Any>
) : Function4<Any?, Any?, Any?, Any?, Any> {
    /**
     * Called once per visible item with scope, index, composer and flags in that order. An
     * argument of the wrong type makes the matching cast throw ClassCastException.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?
    ): Any {
        // Every branch runs the same steps: cast the arguments, settle the change bits, then emit
        // or skip. Only the scope type, the item type and the group keys differ.
        return when (classId) {
            0 -> {
                val gridscopeimpl = p1 as LazyGridItemScopeImpl
                // Number.toInt drops any fraction. An index outside items makes the items[idx]
                // read below throw IndexOutOfBoundsException.
                val idx = (p2 as Number).toInt()
                val composer = p3 as GapComposer
                // dirty1 keeps the caller's flags untouched, so both open-bit checks test the
                // incoming value while dirty gathers the result.
                val dirty1 = (p4 as Number).toInt()

                var dirty = dirty1
                // Bits 0x6 describe the scope. When both are zero the caller left it undecided, so
                // the composer compares the scope itself and sets 0x4 if it changed or 0x2 if it
                // did not.
                if ((dirty1 and 0x6) == 0) {
                    dirty = dirty1 or (if (composer.changed(gridscopeimpl)) 0x4 else 0x2)
                }
                // Bits 0x30 do the same for the index, setting 0x20 if it changed and 0x10 if not.
                // A caller that already set either bit skips this comparison.
                if ((dirty1 and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(idx)) 0x20 else 0x10)
                }
                // The first argument is false only when the masked bits equal 0x92 exactly: 0x2
                // and 0x10 mark scope and index unchanged, 0x80 arrives set in p4, and 0x1 is
                // clear. Example: p4 = 0 with nothing changed gives dirty = 0x12, which masks to
                // 0x12, not 0x92, so the item is emitted. The 0x1 bit is passed on as the second
                // argument.
                if (composer.shouldExecute(dirty and 0x93 != 0x92, dirty and 0x1)) {
                    // Any element that is not a Button throws here, so the list given for this
                    // classId must hold only Buttons.
                    val item = items[idx] as Button
                    // The outer group wraps this item's content under a fixed key.
                    composer.startReplaceGroup(327385878)

                    // Both paths open exactly one inner group, with a separate key for a Button
                    // that is not a MenuIcon. That Button draws nothing but leaves the group
                    // nesting at the same depth.
                    if (item is MenuIcon) {
                        composer.startReplaceGroup(-1790553274)
                        // 0 is passed as the flags argument, so GridMenuItem receives no
                        // precomputed change bits from here.
                        item.GridMenuItem(0, composer)
                    } else composer.startReplaceGroup(327436810)
                    // The first end closes whichever inner group was opened and the second closes
                    // the outer one. Dropping either call leaves a group open on the composer.
                    composer.end(false)
                    composer.end(false)
                } else {
                    // When skipping, the composer keeps the content emitted for this group earlier
                    // instead of running the body.
                    composer.skipToGroupEnd()
                }
            }

            // Same flag logic as branch 0, but with a plain list scope. The item must be a
            // Developer and is drawn in a single group with no type test.
            1 -> {
                val scopeimpl = p1 as LazyItemScopeImpl
                val idx = (p2 as Number).toInt()
                val composer = p3 as GapComposer
                val dirty1 = (p4 as Number).toInt()

                var dirty = dirty1
                if ((dirty1 and 0x6) == 0) {
                    dirty = dirty1 or (if (composer.changed(scopeimpl)) 0x4 else 0x2)
                }
                if ((dirty1 and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(idx)) 0x20 else 0x10)
                }
                if (composer.shouldExecute(dirty and 0x93 != 0x92, dirty and 0x1)) {
                    // An element at idx that is not a Developer throws ClassCastException here.
                    val item = items[idx] as Developer
                    composer.startReplaceGroup(1371387585)
                    // Draw receives 0 as its flags, like GridMenuItem in the grid branches.
                    item.Draw(0, composer)
                    // This branch opened only one group, so one end balances it.
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Mirrors branch 1 for Translator items; only the item type and the group key differ.
            2 -> {
                val scopeimpl = p1 as LazyItemScopeImpl
                val idx = (p2 as Number).toInt()
                val composer = p3 as GapComposer
                val dirty1 = (p4 as Number).toInt()

                var dirty = dirty1
                if ((dirty1 and 0x6) == 0) {
                    dirty = dirty1 or (if (composer.changed(scopeimpl)) 0x4 else 0x2)
                }
                if ((dirty1 and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(idx)) 0x20 else 0x10)
                }
                if (composer.shouldExecute(dirty and 0x93 != 0x92, dirty and 0x1)) {
                    // Throws ClassCastException if the list for classId 2 holds anything other
                    // than Translators.
                    val item = items[idx] as Translator
                    composer.startReplaceGroup(760689249)
                    item.Draw(0, composer)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Branches 3 through 11 repeat branch 0 step for step. Each uses its own outer, inner
            // and fallback keys, and no key value appears twice in this file.
            3 -> {
                val gridscopeimpl = p1 as LazyGridItemScopeImpl
                val idx = (p2 as Number).toInt()
                val composer = p3 as GapComposer
                val dirty1 = (p4 as Number).toInt()

                var dirty = dirty1
                // Example: p4 = 0x4 means the caller already marked the scope changed, so no
                // comparison runs and dirty keeps 0x4.
                if ((dirty1 and 0x6) == 0) {
                    dirty = dirty1 or (if (composer.changed(gridscopeimpl)) 0x4 else 0x2)
                }
                if ((dirty1 and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(idx)) 0x20 else 0x10)
                }
                if (composer.shouldExecute(dirty and 0x93 != 0x92, dirty and 0x1)) {
                    val item = items[idx] as Button
                    composer.startReplaceGroup(180373516)

                    if (item is MenuIcon) {
                        composer.startReplaceGroup(-1518200820)
                        item.GridMenuItem(0, composer)
                    } else composer.startReplaceGroup(180428292)
                    composer.end(false)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            4 -> {
                val gridscopeimpl = p1 as LazyGridItemScopeImpl
                val idx = (p2 as Number).toInt()
                val composer = p3 as GapComposer
                val dirty1 = (p4 as Number).toInt()

                var dirty = dirty1
                // Example: if the scope is undecided in p4 and the composer reports it unchanged,
                // dirty gains 0x2, and the index check below then adds 0x10 or 0x20.
                if ((dirty1 and 0x6) == 0) {
                    dirty = dirty1 or (if (composer.changed(gridscopeimpl)) 0x4 else 0x2)
                }
                if ((dirty1 and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(idx)) 0x20 else 0x10)
                }
                // Example: p4 = 0x80 with the scope unchanged and the index changed gives dirty =
                // 0xA2, which masks to 0x82, so the body runs.
                if (composer.shouldExecute(dirty and 0x93 != 0x92, dirty and 0x1)) {
                    val item = items[idx] as Button
                    composer.startReplaceGroup(1321317130)

                    if (item is MenuIcon) {
                        composer.startReplaceGroup(-95922990)
                        item.GridMenuItem(0, composer)
                    } else composer.startReplaceGroup(1321368062)
                    composer.end(false)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            5 -> {
                val gridscopeimpl = p1 as LazyGridItemScopeImpl
                val idx = (p2 as Number).toInt()
                val composer = p3 as GapComposer
                val dirty1 = (p4 as Number).toInt()

                var dirty = dirty1
                if ((dirty1 and 0x6) == 0) {
                    dirty = dirty1 or (if (composer.changed(gridscopeimpl)) 0x4 else 0x2)
                }
                if ((dirty1 and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(idx)) 0x20 else 0x10)
                }
                // Example: p4 = 0x92 skips both comparisons, because each open-bit check sees a
                // set bit, and it masks to 0x92, so the first argument is false.
                if (composer.shouldExecute(dirty and 0x93 != 0x92, dirty and 0x1)) {
                    val item = items[idx] as Button
                    composer.startReplaceGroup(691387706)

                    if (item is MenuIcon) {
                        composer.startReplaceGroup(-116243790)
                        item.GridMenuItem(0, composer)
                    } else composer.startReplaceGroup(691423262)
                    composer.end(false)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            6 -> {
                val gridscopeimpl = p1 as LazyGridItemScopeImpl
                val idx = (p2 as Number).toInt()
                val composer = p3 as GapComposer
                val dirty1 = (p4 as Number).toInt()

                var dirty = dirty1
                if ((dirty1 and 0x6) == 0) {
                    dirty = dirty1 or (if (composer.changed(gridscopeimpl)) 0x4 else 0x2)
                }
                if ((dirty1 and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(idx)) 0x20 else 0x10)
                }
                // Example: p4 = 0x93 masks to 0x93, which differs from 0x92, so the first argument
                // is true even though scope and index are marked unchanged.
                if (composer.shouldExecute(dirty and 0x93 != 0x92, dirty and 0x1)) {
                    val item = items[idx] as Button
                    composer.startReplaceGroup(-771871198)

                    if (item is MenuIcon) {
                        composer.startReplaceGroup(-24898358)
                        // As in every grid branch, only a MenuIcon reaches GridMenuItem. Other
                        // Button elements still pass the cast above and fall to the other group.
                        item.GridMenuItem(0, composer)
                    } else composer.startReplaceGroup(-771835642)
                    composer.end(false)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            7 -> {
                val gridscopeimpl = p1 as LazyGridItemScopeImpl
                val idx = (p2 as Number).toInt()
                val composer = p3 as GapComposer
                val dirty1 = (p4 as Number).toInt()

                var dirty = dirty1
                if ((dirty1 and 0x6) == 0) {
                    dirty = dirty1 or (if (composer.changed(gridscopeimpl)) 0x4 else 0x2)
                }
                if ((dirty1 and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(idx)) 0x20 else 0x10)
                }
                if (composer.shouldExecute(dirty and 0x93 != 0x92, dirty and 0x1)) {
                    val item = items[idx] as Button
                    // Group keys are fixed constants. Changing one makes the composer see a
                    // different group in this position and replace the content emitted under the
                    // old key.
                    composer.startReplaceGroup(2026045816)

                    if (item is MenuIcon) {
                        composer.startReplaceGroup(-1597210956)
                        item.GridMenuItem(0, composer)
                    } else composer.startReplaceGroup(2026081372)
                    composer.end(false)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            8 -> {
                val gridscopeimpl = p1 as LazyGridItemScopeImpl
                val idx = (p2 as Number).toInt()
                val composer = p3 as GapComposer
                val dirty1 = (p4 as Number).toInt()

                var dirty = dirty1
                if ((dirty1 and 0x6) == 0) {
                    dirty = dirty1 or (if (composer.changed(gridscopeimpl)) 0x4 else 0x2)
                }
                if ((dirty1 and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(idx)) 0x20 else 0x10)
                }
                if (composer.shouldExecute(dirty and 0x93 != 0x92, dirty and 0x1)) {
                    val item = items[idx] as Button
                    // The outer key here differs from the keys of the other branches, so content
                    // from this branch is kept under a separate group.
                    composer.startReplaceGroup(1420985506)

                    if (item is MenuIcon) {
                        composer.startReplaceGroup(-1062539206)
                        item.GridMenuItem(0, composer)
                    } else composer.startReplaceGroup(1421036438)
                    composer.end(false)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            9 -> {
                val gridscopeimpl = p1 as LazyGridItemScopeImpl
                val idx = (p2 as Number).toInt()
                val composer = p3 as GapComposer
                val dirty1 = (p4 as Number).toInt()

                var dirty = dirty1
                if ((dirty1 and 0x6) == 0) {
                    dirty = dirty1 or (if (composer.changed(gridscopeimpl)) 0x4 else 0x2)
                }
                if ((dirty1 and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(idx)) 0x20 else 0x10)
                }
                // The skip rule is identical to branch 0: only a masked value of exactly 0x92
                // makes the first argument false.
                if (composer.shouldExecute(dirty and 0x93 != 0x92, dirty and 0x1)) {
                    val item = items[idx] as Button
                    composer.startReplaceGroup(1463446029)

                    if (item is MenuIcon) {
                        composer.startReplaceGroup(1848323967)
                        item.GridMenuItem(0, composer)
                    } else composer.startReplaceGroup(1463481585)
                    composer.end(false)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            10 -> {
                val gridscopeimpl = p1 as LazyGridItemScopeImpl
                val idx = (p2 as Number).toInt()
                val composer = p3 as GapComposer
                val dirty1 = (p4 as Number).toInt()

                var dirty = dirty1
                if ((dirty1 and 0x6) == 0) {
                    dirty = dirty1 or (if (composer.changed(gridscopeimpl)) 0x4 else 0x2)
                }
                if ((dirty1 and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(idx)) 0x20 else 0x10)
                }
                // Example: p4 = 0x12 already marks scope and index unchanged, so no comparisons
                // run. With 0x80 clear it masks to 0x12, so the item is still emitted.
                if (composer.shouldExecute(dirty and 0x93 != 0x92, dirty and 0x1)) {
                    val item = items[idx] as Button
                    composer.startReplaceGroup(-331263069)

                    if (item is MenuIcon) {
                        composer.startReplaceGroup(1651882793)
                        item.GridMenuItem(0, composer)
                    } else composer.startReplaceGroup(-331227513)
                    composer.end(false)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            11 -> {
                val gridscopeimpl = p1 as LazyGridItemScopeImpl
                val idx = (p2 as Number).toInt()
                val composer = p3 as GapComposer
                val dirty1 = (p4 as Number).toInt()

                var dirty = dirty1
                if ((dirty1 and 0x6) == 0) {
                    dirty = dirty1 or (if (composer.changed(gridscopeimpl)) 0x4 else 0x2)
                }
                if ((dirty1 and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(idx)) 0x20 else 0x10)
                }
                if (composer.shouldExecute(dirty and 0x93 != 0x92, dirty and 0x1)) {
                    // A classId of 11 takes this branch. Any value not listed above falls to the
                    // default below.
                    val item = items[idx] as Button
                    composer.startReplaceGroup(877059465)

                    if (item is MenuIcon) {
                        composer.startReplaceGroup(1413766771)
                        item.GridMenuItem(0, composer)
                    } else composer.startReplaceGroup(877110397)
                    composer.end(false)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                // Reached for every classId not matched above, including negative values and
                // values above 11. It always treats p1 as a grid scope, so passing a list scope
                // here throws at this cast.
                val gridscopeimpl = p1 as LazyGridItemScopeImpl
                val idx = (p2 as Number).toInt()
                val composer = p3 as GapComposer
                val dirty1 = (p4 as Number).toInt()

                var dirty = dirty1
                if ((dirty1 and 0x6) == 0) {
                    dirty = dirty1 or (if (composer.changed(gridscopeimpl)) 0x4 else 0x2)
                }
                if ((dirty1 and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(idx)) 0x20 else 0x10)
                }
                if (composer.shouldExecute(dirty and 0x93 != 0x92, dirty and 0x1)) {
                    // Like every grid branch, the default needs a list of Buttons at each index it
                    // is asked to draw.
                    val item = items[idx] as Button
                    composer.startReplaceGroup(-1393700610)

                    if (item is MenuIcon) {
                        composer.startReplaceGroup(1340516446)
                        item.GridMenuItem(0, composer)
                    } else composer.startReplaceGroup(-1393649678)
                    // Closes the inner group opened by either path, then the outer group on the
                    // next line, keeping the same pairing as every grid branch.
                    composer.end(false)
                    composer.end(false)
                } else {
                    // Skipping emits nothing new; the composer moves past this item's group as it
                    // stood.
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
