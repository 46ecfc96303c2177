/*
 * Holds the arguments of one of four composable calls and replays that call when invoked with a
 * composer and a changed-flags value. Each public constructor fixes a classId from 0 to 3 and
 * packs its arguments into shared slots. The value slot carries the $changed, $default or index
 * integer, fun carries the one Boolean, and arg2 to arg7 carry the rest in an order set by each
 * constructor. invoke casts p1 to GapComposer, switches on classId and casts the slots back to the
 * types that constructor stored. It then calls Slider, TriStateCheckbox, the online search list or
 * grid, or GridMenu.Entry.
 */
package androidx.compose.material3

import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.state.ToggleableState
import androidx.navigation.NavHostController

import app.it.eltavan.rimusic.enums.ContentType
import app.it.eltavan.rimusic.ui.screens.searchresult.OnlineSearchGrid
import app.it.eltavan.rimusic.ui.screens.searchresult.OnlineSearchList
import app.solveren.android.components.menu.GridMenu

// Composable call wrapper, invoked with (composer, changed flags); classId selects the call
class `SliderKt$$ExternalSyntheticLambda1` private constructor(
    private val classId: Int,
    private val `value`: Int,
    private val `fun`: Boolean,
    private val arg2: Any?,
    private val arg3: Any?,
    private val arg4: Any?,
    private val arg5: Any?,
    private val arg6: Any?,
    private val arg7: Any?,
) : Function2<Any?, Any?, Unit> {
    
    /**
     * Stores classId 0 with the changed flags in value and enabled in fun. state, modifier,
     * colors, interactionSource, tickContent and thumb fill arg2 to arg7 in that order, which is
     * the order branch 0 reads them back.
     */
    constructor(
        state: SliderState,
        modifier: Modifier,
        enabled: Boolean,
        colors: SliderColors,
        interactionSource: MutableInteractionSourceImpl,
        tickContent: ComposableLambdaImpl,
        thumb: ComposableLambdaImpl,
        `$changed`: Int,
    ): this(0, `$changed`, enabled, state, modifier, colors, interactionSource, tickContent, thumb) 
    
    /**
     * Stores classId 1, but the slot order differs from the parameter order: modifier lands in
     * arg3 and onClick in arg4. Branch 1 must therefore cast arg3 as Modifier and arg4 as the
     * click lambda.
     */
    constructor(
        state: ToggleableState,
        onClick: () -> Unit,
        firstStroke: Stroke,
        secondStroke: Stroke,
        modifier: Modifier,
        enabled: Boolean,
        colors: CheckboxColors,
        `$changed`: Int,
    ): this(1, `$changed`, enabled, state, modifier, onClick, firstStroke, secondStroke, colors) 
    
    /**
     * Stores classId 2 with index in value and isGrid in fun, then query, contentType,
     * navController, text, content and enabledState in arg2 to arg7. There is no $changed
     * parameter, because branch 2 reads the changed flags from the second invoke argument.
     */
    constructor(
        index: Int,
        query: String,
        contentType: ContentType,
        navController: NavHostController,
        content: ComposableLambdaImpl,
        text: String,
        isGrid: Boolean,
        enabledState: MutableState<Boolean>,
    ): this(2, index, isGrid, query, contentType, navController, text, content, enabledState) 
    
    /**
     * Stores classId 3 and keeps $default in value while dropping $changed. The matching branch
     * passes a fixed flag constant in its place and forwards value as the defaults mask.
     */
    constructor(
        menu: GridMenu,
        text: String,
        content: ComposableLambdaImpl,
        modifier: Modifier,
        enabled: Boolean,
        action: () -> Unit,
        secondaryAction: () -> Unit,
        `$changed`: Int,
        `$default`: Int,
    ): this(3, `$default`, enabled, menu, modifier, text, action, content, secondaryAction) 
    
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as GapComposer
        when (classId) {
            0 -> {
                val state = arg2 as SliderState
                val modifier = arg3 as Modifier
                val colors = arg4 as SliderColors
                val interactionSource = arg5 as MutableInteractionSourceImpl
                val tickContent = arg6 as ComposableLambdaImpl
                val thumb = arg7 as ComposableLambdaImpl
                // updateChangedFlags receives the stored flags with bit 0 set, so a stored 0b0110
                // is passed as 0b0111.
                Slider(
                    state,
                    modifier,
                    `fun`,
                    colors,
                    interactionSource,
                    tickContent,
                    thumb,
                    composer,
                    updateChangedFlags(`value` or 0b0001),
                )
            }
            1 -> {
                val state = arg2 as ToggleableState
                val onClick = arg4 as () -> Unit
                val firstStroke = arg5 as Stroke
                val secondStroke = arg6 as Stroke
                val modifier = arg3 as Modifier
                val colors = arg7 as CheckboxColors
                TriStateCheckbox(
                    state,
                    onClick,
                    firstStroke,
                    secondStroke,
                    modifier,
                    `fun`,
                    colors,
                    composer,
                    updateChangedFlags(`value` or 0b0001),
                )
            }
            2 -> {
                val query = arg2 as String
                val contentType = arg3 as ContentType
                val navController = arg4 as NavHostController
                val content = arg6 as ComposableLambdaImpl
                val text = arg5 as String
                val enabledState = arg7 as MutableState<*>
                // This cast requires p2 to be an Int.
                val changed = p2 as Int

                // shouldExecute gets whether the two low bits of changed differ from 2, plus bit 0
                // of changed. For example, changed 2 gives false and 0 for its two arguments,
                // while changed 3 gives true and 1. When it returns false, the else path skips the
                // rest of the group.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val index = `value`
                    // index chooses the layout. Indexes 0, 2 and 3 always use the list; 1, 4, 5
                    // and 6 use the grid only when fun (isGrid) is true. Any other index composes
                    // an empty group.
                    when (index) {
                        0, 2, 3 -> {
                            // Each branch opens a replace group with its own key and closes it
                            // with end(false), so a change of index swaps which group is present
                            // instead of reusing the other branch's slots.
                            composer.startReplaceGroup(1345126283)
                            // enabledState is read here, during composition, and cast to Boolean.
                            // The fixed value 196608 is passed as the flags argument.
                            OnlineSearchList(
                                query,
                                index,
                                contentType,
                                navController,
                                enabledState.value as Boolean,
                                content,
                                text,
                                composer,
                                196608,
                            )
                            composer.end(false)
                        }
                        1, 4, 5, 6 -> {
                            composer.startReplaceGroup(1345641100)
                            // A nested replace group keeps the grid and list variants apart inside
                            // the outer group. The outer end(false) after this if closes that
                            // outer group for either variant.
                            if (`fun`) {
                                composer.startReplaceGroup(1345658243)
                                OnlineSearchGrid(
                                    query,
                                    index,
                                    contentType,
                                    navController,
                                    enabledState.value as Boolean,
                                    content,
                                    text,
                                    composer,
                                    196608,
                                )
                                composer.end(false)
                            } else {
                                composer.startReplaceGroup(1346168131)
                                OnlineSearchList(
                                    query,
                                    index,
                                    contentType,
                                    navController,
                                    enabledState.value as Boolean,
                                    content,
                                    text,
                                    composer,
                                    196608,
                                )
                                composer.end(false)
                            }
                            composer.end(false)
                        }
                        else -> {
                            // Keeps the group structure consistent for unsupported indexes by
                            // opening and closing an empty group.
                            composer.startReplaceGroup(1346688063)
                            composer.end(false)
                        }
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Reached for classId 3 and for any id outside 0 to 2.
                val menu = arg2 as GridMenu
                val text = arg4 as String
                val content = arg6 as ComposableLambdaImpl
                val modifier = arg3 as Modifier
                val action = arg5 as () -> Unit
                val secondaryAction = arg7 as () -> Unit
                // The flags come from a fixed constant passed through updateChangedFlags rather
                // than from the stored $changed. value, holding $default, goes last.
                menu.Entry(
                    text,
                    content,
                    modifier,
                    `fun`,
                    action,
                    secondaryAction,
                    composer,
                    updateChangedFlags(1572913),
                    `value`,
                )
            }
        }
    }
}
