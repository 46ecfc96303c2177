/*
 * Bundles many small callbacks into one function object, chosen by an integer kind and tied to a
 * single MutableState. Each call casts its two untyped arguments to suit that kind. Kind 0 takes
 * two rectangles and stores a transform origin for the menu. Kinds 5 to 10 and the fallback branch
 * take a pointer change and a float delta and update the state. Kinds 1 to 4 and 11 to 16 take a
 * composer and dirty bits and emit UI that reads the state. The state is the only thing the
 * branches share, and invoke returns Unit whenever it finishes.
 */
package androidx.compose.material3

import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.graphics.BrushKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.IntRect
import androidx.tracing.Trace

import app.it.eltavan.rimusic.ui.screens.player.PlayerKt
import app.it.eltavan.rimusic.ui.screens.settings.AboutKt
import app.it.eltavan.rimusic.ui.screens.settings.UiSettingsLambda22
import app.it.eltavan.rimusic.ui.styling.BoundedCornerSize
import app.solveren.android.Dependencies

import com.nevar.nzik.R

/**
 * The kind fixes both the meaning of the two parameters and the type expected in state.value.
 * Passing the wrong kind for a call site fails with a ClassCastException, not a compile error.
 * Kind 0 expects state to receive a TransformOrigin, and kinds 2 to 4 need a List. Kinds 1, 5 to
 * 13 and 14 to 16 need composable content, a Number and a Boolean. Any kind above 16 lands in the
 * fallback branch.
 */
class AndroidMenuLambda(val state: MutableState<Any?>, val kind: Int) : (Any?, Any?) -> Any? {
    /**
     * p1 and p2 have no fixed types, and each branch casts them itself. The return value is always
     * Unit, so callers only see the effect through state.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val modifier = Modifier
        val empty = Composer.Empty
        when (kind) {
            0 -> {
                // Transform origin of the menu, taken from the overlap of both bounds
                val anchorBounds = p1 as IntRect
                // Both arguments must be IntRect, with the anchor first and the window second.
                // Swapping them changes which rectangle the fractions are measured against.
                val windowSize = p2 as IntRect
                val pivotOffsetX: Float
                val pivotOffsetY: Float
                val verticalMarginToAnchor = MenuKt.DropdownMenuVerticalPadding
                val leftWindow = windowSize.left
                val bottomWindow = windowSize.bottom
                val rightWindow = windowSize.right
                val topWindow = windowSize.top
                val rightAnchor = anchorBounds.right
                val topAnchor = anchorBounds.top
                val bottomAnchor = anchorBounds.bottom
                val leftAnchor = anchorBounds.left
                // When the anchor lies wholly left of the window, the pivot sits at the window's
                // left edge (0). When it lies wholly right, the pivot sits at the right edge (1).
                // Otherwise the pivot is the midpoint of the horizontal overlap, expressed as a
                // fraction of window width.
                if (leftWindow >= rightAnchor) {
                    pivotOffsetX = 0.0f
                } else if (rightWindow <= leftAnchor) {
                    pivotOffsetX = 1.0f
                } else if (windowSize.width != 0) {
                    // Integer division truncates the midpoint. Example: window 0..1000 and anchor
                    // 200..400 give overlap 200..400 and median 300, so pivotOffsetX is 300/1000 =
                    // 0.3.
                    val median = (Math.max(leftAnchor, leftWindow) + Math.min(anchorBounds.right, rightWindow)) / 2
                    pivotOffsetX = (median - leftWindow).toFloat() / windowSize.width
                } else {
                    pivotOffsetX = 0.0f
                }
                // The vertical axis repeats the horizontal rule using top and bottom. Example:
                // window 0..2000 and anchor 500..600 give median 550 and pivotOffsetY 0.275.
                if (topWindow >= bottomAnchor) {
                    pivotOffsetY = 0.0f
                } else if (bottomWindow <= topAnchor) {
                    pivotOffsetY = 1.0f
                } else if (windowSize.height != 0) {
                    val median = (Math.max(topAnchor, topWindow) + Math.min(anchorBounds.bottom, bottomWindow)) / 2
                    pivotOffsetY = (median - topWindow).toFloat() / windowSize.height
                } else {
                    pivotOffsetY = 0.0f
                }
                // Writing into the shared state lets whatever observes it pick up the new origin
                // on its next read.
                state.value = TransformOrigin(BrushKt.TransformOrigin(pivotOffsetX, pivotOffsetY))
            }
            1 -> {
                val composer = p1 as GapComposer
                val dirty = (p2 as Int).toInt()
                // shouldExecute decides from the dirty bits whether this group has to emit again.
                // When it returns false, skipToGroupEnd keeps the output from the previous
                // composition instead.
                if (composer.shouldExecute((((dirty and 3) != 2)), (dirty and 1))) {
                    var rememberedValue = composer.rememberedValue()
                    // Composer.Empty marks a slot that has never been filled. Because no key is
                    // checked, the semantics lambda is built on the first composition only and
                    // reused afterwards.
                    if (rememberedValue == empty) {
                        rememberedValue = ChipLambda2(5)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    val semanticsModifier = SemanticsModifierKt.semantics(
                        modifier,
                        false,
                        rememberedValue as (SemanticsPropertyReceiver) -> Unit
                    )
                    // This is a top-start Box that does not propagate minimum constraints, wrapped
                    // around the content stored in state.
                    val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materializedModifier = ZIndexModifierKt.materializeModifier(composer, semanticsModifier)
                    val material = ComposeUiNode.Constructor
                    // The node must be created or reused before the setters run, because each
                    // Updater call writes onto the current node. Composition locals, key hash and
                    // modifier are applied on first insertion and updated on later passes.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(material)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater.set_impl(composer, materializedModifier, ComposeUiNode.SetModifier)
                    (state.value as androidx.compose.runtime.Composer.(Int) -> Unit)(composer, 0)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val composer = p1 as GapComposer
                val dirty = (p2 as Int).toInt()
                if (composer.shouldExecute((((dirty and 3) != 2)), (dirty and 1))) {
                    // Shows the size of the list held in state as the header text. For example, a
                    // list of three items is shown as "3". Kinds 3 and 4 differ from this one only
                    // in their drawable.
                    app.it.eltavan.rimusic.ui.components.themed.MenuKt.HeaderInfo(
                        (state.value as List<*>).size.toString(),
                        R.drawable.album,
                        0.0f,
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val composer = p1 as GapComposer
                val dirty = (p2 as Int).toInt()
                if (composer.shouldExecute((((dirty and 3) != 2)), (dirty and 1))) {
                    app.it.eltavan.rimusic.ui.components.themed.MenuKt.HeaderInfo(
                        (state.value as List<*>).size.toString(),
                        R.drawable.people,
                        0.0f,
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                val composer = p1 as GapComposer
                val dirty = (p2 as Int).toInt()
                if (composer.shouldExecute((((dirty and 3) != 2)), (dirty and 1))) {
                    app.it.eltavan.rimusic.ui.components.themed.MenuKt.HeaderInfo(
                        (state.value as List<*>).size.toString(),
                        R.drawable.playlist,
                        0.0f,
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                val pointerInputChange = p1 as PointerInputChange
                val floatValue = (p2 as Float).toFloat()
                // The new value is whatever playerLambda176 returns for the state, plus the drag
                // delta. In this kind only, an IllegalStateException from that read or write is
                // caught, which leaves state as it was.
                try {
                    state.value = PlayerKt.playerLambda176(state) + floatValue
                } catch (ex: IllegalStateException) {
                }
            }
            6 -> {
                val pointerInputChange2 = p1 as PointerInputChange
                val floatValue2 = (p2 as Float).toFloat()
                // Kinds 6 to 9 do the same sum as kind 5 but let exceptions propagate.
                state.value = PlayerKt.playerLambda176(state) + floatValue2
            }
            7 -> {
                val pointerInputChange3 = p1 as PointerInputChange
                val floatValue3 = (p2 as Float).toFloat()
                state.value = PlayerKt.playerLambda176(state) + floatValue3
            }
            8 -> {
                val pointerInputChange4 = p1 as PointerInputChange
                val floatValue4 = (p2 as Float).toFloat()
                state.value = PlayerKt.playerLambda176(state) + floatValue4
            }
            9 -> {
                val pointerInputChange5 = p1 as PointerInputChange
                val floatValue5 = (p2 as Float).toFloat()
                state.value = PlayerKt.playerLambda176(state) + floatValue5
            }
            10 -> {
                val pointerInputChange6 = p1 as PointerInputChange
                val floatValue6 = (p2 as Float).toFloat()
                // Unlike kinds 5 to 9, this kind reads the current value directly as a Number. So
                // a state of 10 and a delta of -2.5 store 7.5 as a Float.
                state.value = (state.value as Number).toFloat() + floatValue6
            }
            11 -> {
                val composer = p1 as GapComposer
                val dirty = (p2 as Int).toInt()
                if (composer.shouldExecute((((dirty and 3) != 2)), (dirty and 1))) {
                    val verticalAlignment = Alignment.CenterVertically
                    // This is a row with start arrangement and vertical centering that hosts a
                    // single 36-size swatch. The 48 is the changed mask passed to
                    // rowMeasurePolicy.
                    val rowMeasurePolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, verticalAlignment, composer, 48)
                    val compositeKeyHash2 = composer.compositeKeyHashCode.hashCode()
                    val localMap2 = composer.currentCompositionLocalScope()
                    val materializedModifier2 = ZIndexModifierKt.materializeModifier(composer, modifier)
                    val material2 = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(material2)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, rowMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap2, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, compositeKeyHash2, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater.set_impl(composer, materializedModifier2, ComposeUiNode.SetModifier)
                    // The background and the border are given the same shape, so the outline
                    // follows the filled area. Both use the palette accent colour, with the fill
                    // at half alpha and a stroke of width 1.
                    val borderModifier = ImageKt.border(
                        ImageKt.background(
                            modifier = SizeKt.size(modifier, 36.0f),
                            color = Color.copy(0.5f, Dependencies.colorPalette(composer).accent),
                            shape = if ((state.value as Number).toFloat() >= 48.0f) {
                                RoundedCornerShapeKt.CircleShape
                            } else {
                                val n = BoundedCornerSize((state.value as Number).toFloat(), 0.25f)
                                RoundedCornerShape(n, n, n, n)
                            }
                        ), 1.0f, Dependencies.colorPalette(composer).accent,
                        if ((state.value as Number).toFloat() >= 48.0f) {
                            RoundedCornerShapeKt.CircleShape
                        } else {
                            val n2 = BoundedCornerSize((state.value as Number).toFloat(), 0.25f)
                            RoundedCornerShape(n2, n2, n2, n2)
                        }
                    )
                    // composer.end(true) closes the row node opened by startReusableNode, after
                    // its only child, the Spacer, is emitted.
                    OffsetKt.Spacer(composer, borderModifier)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            12 -> {
                val composer = p1 as GapComposer
                val dirty = (p2 as Int).toInt()
                if (composer.shouldExecute((((dirty and 3) != 2)), (dirty and 1))) {
                    val verticalAlignment2 = Alignment.CenterVertically
                    val rowMeasurePolicy2 = RowKt.rowMeasurePolicy(OffsetKt.Start_2, verticalAlignment2, composer, 48)
                    val compositeKeyHash3 = composer.compositeKeyHashCode.hashCode()
                    val localMap3 = composer.currentCompositionLocalScope()
                    val materializedModifier3 = ZIndexModifierKt.materializeModifier(composer, modifier)
                    val material3 = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(material3)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, rowMeasurePolicy2, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap3, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, compositeKeyHash3, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater.set_impl(composer, materializedModifier3, ComposeUiNode.SetModifier)
                    // This preview matches kind 11 but has no circle threshold. Every value goes
                    // through BoundedCornerSize with 0.4, for both the fill and the border.
                    val background = ImageKt.background(
                        modifier = SizeKt.size(modifier, 36.0f),
                        color = Color.copy(0.5f, Dependencies.colorPalette(composer).accent),
                        shape = BoundedCornerSize((state.value as Number).toFloat(), 0.4f).let {
                            RoundedCornerShape(
                                it,
                                it,
                                it,
                                it
                            )
                        }
                    )
                    val borderModifier2 = ImageKt.border(
                        background, 1.0f, Dependencies.colorPalette(composer).accent,
                        BoundedCornerSize((state.value as Number).toFloat(), 0.4f).let {
                            RoundedCornerShape(
                                it,
                                it,
                                it,
                                it
                            )
                        }
                    )
                    OffsetKt.Spacer(composer, borderModifier2)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            13 -> {
                val composer3 = p1 as GapComposer
                val dirty3 = (p2 as Int).toInt()
                if (composer3.shouldExecute((((dirty3 and 3) != 2)), (dirty3 and 1))) {
                    val rectangleShape = BrushKt.RectangleShape
                    // state.value is read as a Number and turned into an Int for BrushKt.Color.
                    // The result fills a 20-size square swatch.
                    val background3 = ImageKt.background(
                        modifier = SizeKt.size(modifier, 20.0f),
                        color = BrushKt.Color((state.value as Number).toInt()),
                        shape = rectangleShape
                    )
                    val stroke = ImageKt.BorderStroke(1.0f, Color.LightGray)
                    // The light gray border of width 1 is chained after the background, using the
                    // same rectangle shape.
                    val borderModifier3 = background3.then(
                        BorderModifierNodeElement(stroke.width, stroke.brush, rectangleShape)
                    )
                    // BoxKt.Box is called with changed flags 0, so the composer gives no skip
                    // hints for the modifier.
                    BoxKt.Box(borderModifier3, composer3, 0)
                } else {
                    composer3.skipToGroupEnd()
                }
            }
            14 -> {
                val composer4 = p1 as GapComposer
                val dirty4 = (p2 as Int).toInt()
                if (composer4.shouldExecute((((dirty4 and 3) != 2)), (dirty4 and 1))) {
                    val title4 = Trace.stringResource(R.string.enable_connection_metered, composer4)
                    val text4 = Trace.stringResource(R.string.info_enable_connection_metered, composer4)
                    val checked4 = state.value as Boolean
                    // The toggle callback is rebuilt when the state instance passed in changes, or
                    // on the first composition. Otherwise the remembered one is reused, so the
                    // switch keeps a stable lambda across recompositions.
                    val changed4 = composer4.changed(state)
                    var onCheckedChange4 = composer4.rememberedValue()
                    if (changed4 || onCheckedChange4 == empty) {
                        onCheckedChange4 = UiSettingsLambda22(state, 1)
                        composer4.updateRememberedValue(onCheckedChange4)
                    }
                    // The checked flag comes straight from state, and UiSettingsLambda22 with tag
                    // 1 receives the toggles. The last two arguments, 0 and 32, are changed and
                    // default masks for the call.
                    AboutKt.OtherSwitchSettingEntry(
                        title4,
                        text4,
                        checked4,
                        onCheckedChange4 as (Boolean) -> Unit,
                        R.drawable.wifi,
                        null,
                        composer4,
                        0,
                        32
                    )
                } else {
                    composer4.skipToGroupEnd()
                }
            }
            15 -> {
                val composer5 = p1 as GapComposer
                val dirty5 = (p2 as Int).toInt()
                if (composer5.shouldExecute((((dirty5 and 3) != 2)), (dirty5 and 1))) {
                    val title5 = Trace.stringResource(R.string.extra_space, composer5)
                    val checked5 = state.value as Boolean
                    val changed5 = composer5.changed(state)
                    var onCheckedChange5 = composer5.rememberedValue()
                    if (changed5 || onCheckedChange5 == empty) {
                        onCheckedChange5 = UiSettingsLambda22(state, 7)
                        composer5.updateRememberedValue(onCheckedChange5)
                    }
                    // This entry passes an empty string as its description text, and 48 rather
                    // than 0 as the changed mask. Toggles go to UiSettingsLambda22 with tag 7.
                    AboutKt.OtherSwitchSettingEntry(
                        title5,
                        "",
                        checked5,
                        onCheckedChange5 as (Boolean) -> Unit,
                        R.drawable.space,
                        null,
                        composer5,
                        48,
                        32
                    )
                } else {
                    composer5.skipToGroupEnd()
                }
            }
            16 -> {
                val composer6 = p1 as GapComposer
                val dirty6 = (p2 as Int).toInt()
                if (composer6.shouldExecute((((dirty6 and 3) != 2)), (dirty6 and 1))) {
                    val title6 = Trace.stringResource(R.string.parental_control, composer6)
                    val text6 = Trace.stringResource(
                        R.string.info_prevent_play_songs_with_age_limitation,
                        composer6
                    )
                    val checked6 = state.value as Boolean
                    val changed6 = composer6.changed(state)
                    var onCheckedChange6 = composer6.rememberedValue()
                    if (changed6 || onCheckedChange6 == empty) {
                        onCheckedChange6 = UiSettingsLambda22(state, 9)
                        composer6.updateRememberedValue(onCheckedChange6)
                    }
                    // Title and description come from string resources resolved through the
                    // composer. Toggles go to UiSettingsLambda22 with tag 9.
                    AboutKt.OtherSwitchSettingEntry(
                        title6,
                        text6,
                        checked6,
                        onCheckedChange6 as (Boolean) -> Unit,
                        R.drawable.parental_control,
                        null,
                        composer6,
                        0,
                        32
                    )
                } else {
                    composer6.skipToGroupEnd()
                }
            }
            else -> {
                val pointerInputChange7 = p1 as PointerInputChange
                val delta: Float = p2 as Float
                // Only a negative delta sets the flag, and zero or positive deltas leave it alone.
                // This branch never sets it back to false, so the flag stays true after the first
                // such drag until something else clears it.
                if (delta < 0.0f) {
                    state.value = true
                }
            }
        }
        // Every branch that does not throw ends here, so callers typed to a result always get
        // Unit.
        return Unit
    }
}
