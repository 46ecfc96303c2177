/*
 * Packs the arguments of one of seven composable calls and replays the selected call when invoked
 * with a composer. All constructors share one slot layout: value holds the single Boolean
 * parameter, changed1 holds the $changed or $default integer, and arg2 to arg6 hold the rest in an
 * order set by each constructor. invoke casts p1 to GapComposer, ignores p2, switches on classId
 * and casts the slots back to their types. It then calls SliderImpl, ContextMenuItem,
 * CheckboxImpl, IconButtonImpl, TooltipBox, TooltipPopup or
 * FloatingActionsContainerWithScrollToTop, so each branch's casts must match the slot order of the
 * constructor that stored its id.
 */
package androidx.compose.material3

import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuItem
import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.internal.TooltipPopup
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.window.PopupPositionProvider

import app.it.eltavan.rimusic.ui.components.themed.FloatingActionsContainerWithScrollToTop

import kotlinx.coroutines.CoroutineScope

// Composable call wrapper, invoked with (composer, changed flags); classId selects the call
class `SliderKt$$ExternalSyntheticLambda4` private constructor(
    private val classId: Int,
    private val arg2: Any?,
    private val arg3: Any?,
    private val `value`: Boolean,
    private val arg4: Any?,
    private val arg5: Any?,
    private val arg6: Any?,
    private val changed1: Int,
): Function2<Any?, Any?, Unit> {

    /**
     * Stores classId 6, which only the else branch handles. modifier goes ahead of listState in
     * the slots, and changed1 receives $default while $changed is dropped.
     */
    constructor(
        listState: LazyListState,
        modifier: Modifier,
        hideOnSecondaryInteraction: Boolean,
        additionalBottomSpace: Int?,
        onClick: () -> Unit,
        windowInsets: WindowInsets,
        `$changed`: Int,
        `$default`: Int,
    ): this(6, modifier, listState, hideOnSecondaryInteraction, additionalBottomSpace, onClick, windowInsets, `$default`) 

    /**
     * The caller supplies classId here, and this is the only constructor that can reach branches 0
     * and 3. modifier, subject, detail, appearance and content fill arg2 to arg6, and enabled
     * fills value. Branch 0 then reads subject as SliderState, while branch 3 reads it as the
     * click lambda and detail as a Shape.
     */
    constructor(
        modifier: Modifier,
        subject: Any?,
        enabled: Boolean,
        detail: Any?,
        appearance: Any?,
        content: Function2<*, *, *>,
        `$changed`: Int,
        classId: Int,
    ): this(classId, modifier, subject, enabled, detail, appearance, content, `$changed`)
    
    /**
     * Stores classId 5 with content in arg5 and state in arg6, the reverse of their parameter
     * order, which branch 5 mirrors.
     */
    constructor(
        positionProvider: PopupPositionProvider,
        tooltipState: TooltipStateImpl,
        scope: CoroutineScope,
        enabled: Boolean,
        state: MutableState<*>,
        content: ComposableLambdaImpl,
        `$changed`: Int,
    ): this(5, positionProvider, tooltipState, enabled, scope, content, state, `$changed`) 

    /**
     * Stores classId 4 with modifier in arg2, positionProvider in arg3, state in arg4, tooltip in
     * arg5 and content in arg6.
     */
    constructor(
        positionProvider: PopupPositionProvider,
        tooltip: ComposableLambdaImpl,
        state: TooltipStateImpl,
        modifier: Modifier,
        enabled: Boolean,
        content: ComposableLambdaImpl,
        `$changed`: Int,
    ): this(4, modifier, positionProvider, enabled, state, tooltip, content, `$changed`) 
    
    /**
     * Stores classId 1 with modifier in arg2 ahead of label in arg3, then colors, icon and
     * onClick.
     */
    constructor(
        label: String,
        enabled: Boolean,
        colors: ContextMenuColors,
        modifier: Modifier,
        icon: Function3<*, *, *, *>,
        onClick: () -> Unit,
        `$changed`: Int,
    ): this(1, modifier, label, enabled, colors, icon, onClick, `$changed`)
    
    /**
     * Stores classId 2 with checked in value and state in arg3 behind modifier in arg2.
     */
    constructor(
        checked: Boolean,
        state: ToggleableState,
        modifier: Modifier,
        colors: CheckboxColors,
        firstStroke: Stroke,
        secondStroke: Stroke,
        `$changed`: Int,
    ): this(2, modifier, state, checked, colors, firstStroke, secondStroke, `$changed`) 
    
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as GapComposer
        when (classId) {
            0 -> {
                val modifier = arg2 as Modifier
                val state = arg3 as SliderState
                val interactionSource = arg4 as MutableInteractionSourceImpl
                val thumbContent = arg5 as ComposableLambdaImpl
                val trackContent = arg6 as ComposableLambdaImpl
                // Branches 0 to 5 pass changed1 with bit 0 set through updateChangedFlags, so a
                // changed1 of 4 is passed as 5.
                SliderImpl(
                    modifier,
                    state,
                    `value`,
                    interactionSource,
                    thumbContent,
                    trackContent,
                    composer,
                    updateChangedFlags(changed1 or 0b0001),
                )
            }
            1 -> {
                val label = arg3 as String
                val colors = arg4 as ContextMenuColors
                val modifier = arg2 as Modifier
                val icon = arg5 as Function3<*, *, *, *>
                val onClick = arg6 as () -> Unit
                ContextMenuItem(
                    label,
                    `value`,
                    colors,
                    modifier,
                    icon,
                    onClick,
                    composer,
                    updateChangedFlags(changed1 or 0b0001),
                )
            }
            2 -> {
                val state = arg3 as ToggleableState
                val modifier = arg2 as Modifier
                val colors = arg4 as CheckboxColors
                val firstStroke = arg5 as Stroke
                val secondStroke = arg6 as Stroke
                CheckboxImpl(
                    `value`,
                    state,
                    modifier,
                    colors,
                    firstStroke,
                    secondStroke,
                    composer,
                    updateChangedFlags(changed1 or 0b0001),
                )
            }
            3 -> {
                val modifier = arg2 as Modifier
                val onClick = arg3 as () -> Unit
                val shape = arg4 as Shape
                val colors = arg5 as IconButtonColors
                // content is cast with star projections and passed on without further checks on
                // its parameter types.
                val content = arg6 as Function2<*, *, *>
                IconButtonImpl(
                    modifier,
                    onClick,
                    `value`,
                    shape,
                    colors,
                    content,
                    composer,
                    updateChangedFlags(changed1 or 0b0001),
                )
            }
            4 -> {
                val positionProvider = arg3 as PopupPositionProvider
                val tooltip = arg5 as ComposableLambdaImpl
                val tooltipState = arg4 as TooltipStateImpl
                val modifier = arg2 as Modifier
                val content = arg6 as ComposableLambdaImpl
                TooltipBox(
                    positionProvider,
                    tooltip,
                    tooltipState,
                    modifier,
                    `value`,
                    content,
                    composer,
                    updateChangedFlags(changed1 or 0b0001),
                )
            }
            5 -> {
                val positionProvider = arg2 as PopupPositionProvider
                val tooltipState = arg3 as TooltipStateImpl
                val scope = arg4 as CoroutineScope
                val state = arg6 as MutableState<*>
                val content = arg5 as ComposableLambdaImpl
                TooltipPopup(
                    positionProvider,
                    tooltipState,
                    scope,
                    `value`,
                    state,
                    content,
                    composer,
                    updateChangedFlags(changed1 or 0b0001),
                )
            }
            else -> {
                val listState = arg3 as LazyListState
                val modifier = arg2 as Modifier
                // Cast to a nullable Int, so a null additionalBottomSpace from the constructor
                // passes through unchanged.
                val additionalBottomSpace = arg4 as Int?
                val onClick = arg5 as () -> Unit
                val windowInsets = arg6 as WindowInsets
                // The constant 7 goes through updateChangedFlags as the flags, and changed1, which
                // holds $default here, is passed last.
                FloatingActionsContainerWithScrollToTop(
                    listState,
                    modifier,
                    `value`,
                    additionalBottomSpace,
                    onClick,
                    windowInsets,
                    composer,
                    updateChangedFlags(7),
                    changed1,
                )
            }
        }
    }
}
