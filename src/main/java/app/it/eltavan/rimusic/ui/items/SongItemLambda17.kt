/*
 * Holds four untyped argument slots and, when invoked as a (Composer, Int) -> Unit block, casts
 * them according to classId and emits one of ten unrelated pieces of UI: an add-to-playlist menu,
 * a positioned box with a context menu, a text field, proxy settings, screen and battery settings,
 * a song-count header with smart-shuffle status, or a call to another screen composable. Each
 * branch expects its own slot layout, so whoever builds an instance must pair classId with
 * matching values. Branches that lay out UI inline check the changed word and may skip, while
 * forwarding branches always call through with fresh flags.
 */
package app.it.eltavan.rimusic.ui.items

import android.content.Context
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.`TextKt$$ExternalSyntheticLambda1`
import androidx.compose.material3.`TooltipKt$$ExternalSyntheticLambda0`
import androidx.compose.material3.`TooltipKt$$ExternalSyntheticLambda5`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.`GapComposer$$ExternalSyntheticLambda0`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.media3.common.MediaItem
import androidx.navigation.NavHostController
import app.it.eltavan.rimusic.enums.BuiltInPlaylist
import app.it.eltavan.rimusic.ui.components.MenuState
import app.it.eltavan.rimusic.ui.components.SeekBarKt
import app.it.eltavan.rimusic.ui.components.themed.MenuKt
import app.it.eltavan.rimusic.ui.screens.searchresult.OnlineSearchGridKt
import app.it.eltavan.rimusic.ui.screens.settings.AboutKt
import app.it.eltavan.rimusic.ui.screens.settings.`OtherSettingsKt$$ExternalSyntheticLambda22`
import app.it.eltavan.rimusic.ui.screens.settings.`UiSettingsKt$$ExternalSyntheticLambda22`
import app.it.eltavan.rimusic.utils.UtilsKt
import app.ixtevik.android.me.knighthat.utils.Toaster
import app.solveren.android.Dependencies
import app.solveren.android.playback.services.PlayerServiceModern
import com.nevar.nzik.R
import io.ktor.http.URLUtilsKt
import kotlin.io.ByteStreamsKt

// Shared composable body; classId selects which one runs.
@Suppress("UNCHECKED_CAST")
class SongItemLambda17(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val classId: Int,
): (Composer, Int) -> Unit {

    /**
     * Reorders its arguments so controller lands in the second slot, where branches 3 and 5 read a
     * NavHostController, and function lands in the fourth; the trailing Int is not stored.
     */
    constructor(controller: NavHostController, first: Any?, third: Any?, function: Function<*>, unused: Int, classId: Int) :
        this(first, controller, third, function, classId)

    /**
     * Keeps the four slots in the given order and drops the trailing Int.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, unused: Int, classId: Int) :
        this(first, second, third, fourth, classId)

    /**
     * changed is the caller's Compose changed word; only the branches that build UI inline read
     * it, through shouldExecute.
     */
    override fun invoke(composer: Composer, changed: Int) {

        // Every branch casts with as, so a slot of the wrong type throws ClassCastException during
        // composition rather than at construction.
        when (classId) {
            0 -> {
                val binder = first as PlayerServiceModern.Binder?
                val controller = second as NavHostController
                val item = third as MediaItem
                val state = fourth as MenuState
                // The body runs unless the low two bits equal 2 and the composer may skip. With
                // changed 2, (2 and 3) == 2 gives a false first argument and bit 0 is clear, so
                // the previous output can be kept. With changed 0 or 3 the first argument is true
                // and the body always runs.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (binder != null) {
                        // The menu sits in its own replace group. A null binder opens an empty
                        // group under a different key, so switching between the two cases swaps
                        // one group for the other.
                        composer.startReplaceGroup(1185471476)
                        // onDismiss is rebuilt whenever the MenuState instance differs from the
                        // remembered one, so the callback always hides the current state's menu;
                        // Composer.Empty marks the first composition.
                        val stateChanged = composer.changed(state)
                        var onDismiss = composer.rememberedValue()
                        if (stateChanged || onDismiss === Composer.Empty) {
                            onDismiss = HideMenu(state, 0)
                            composer.updateRememberedValue(onDismiss)
                        }
                        var callback = composer.rememberedValue()
                        // This callback takes no keys: it is created once and then reused for as
                        // long as this slot lives.
                        if (callback === Composer.Empty) {
                            callback = `TextKt$$ExternalSyntheticLambda1`(2)
                            composer.updateRememberedValue(callback)
                        }
                        URLUtilsKt.AddToPlaylistPlayerMenu(
                            controller,
                            binder,
                            item,
                            onDismiss as () -> Unit,
                            callback as () -> Unit,
                            composer,
                            24576
                        )
                        // This must close the group opened above before the branch ends, or the
                        // slot table's groups would no longer nest.
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1185957835)
                        composer.endReplaceGroup()
                    }
                } else {
                    // Skipping keeps whatever the last composition emitted for this group.
                    composer.skipToGroupEnd()
                }
            }
            // Builds a box layout node around content, records the node's position into state, and
            // attaches provider's context menu inside the same node.
            1 -> {
                val modifier = first as Modifier
                val state = second as MutableState<*>
                val content = third as ComposableLambdaImpl
                val provider = fourth as BasicTextContextMenuProvider
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    var onPositioned = composer.rememberedValue()
                    // Created on the first composition and reused afterwards, so it captures the
                    // state seen in that pass.
                    if (onPositioned === Composer.Empty) {
                        onPositioned = `TooltipKt$$ExternalSyntheticLambda5`(state, 5)
                        composer.updateRememberedValue(onPositioned)
                    }
                    // The positioning callback wraps only this box's modifier, so it reports this
                    // box's coordinates.
                    val boxModifier = modifier.onGloballyPositioned(onPositioned as (LayoutCoordinates) -> Unit)
                    // Children align to the top start; true passes the box's minimum constraints
                    // on to its children.
                    val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, true)
                    // The steps from here spell out what Layout does: read the key hash and
                    // locals, materialize the modifier, then open a reusable node.
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(boxModifier)
                    composer.startReusableNode()
                    // A new node is created only while inserting. On recomposition the existing
                    // node is reused and only updated through the setters below.
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // Each Updater.set writes into the node only when the value differs from the
                    // one last stored; the modifier is set last.
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(hashCode, ComposeUiNode.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // content is emitted first, so the context menu becomes a later child of the
                    // same node.
                    content.invoke(composer, 0)
                    var onDismiss = composer.rememberedValue()
                    if (onDismiss === Composer.Empty) {
                        onDismiss = `TooltipKt$$ExternalSyntheticLambda0`(state, 7)
                        composer.updateRememberedValue(onDismiss)
                    }
                    // The dismiss lambda is built from state in the same way as the positioning
                    // one.
                    provider.ContextMenu(6, composer, onDismiss as () -> Unit)
                    // Closes the node opened by startReusableNode; every call between the two
                    // builds that node's children.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Forwards straight to SeekBarKt.ButtonsRow without reading changed.
            // updateChangedFlags(1) sets only bit 0, so the callee is forced to run.
            2 -> {
                val list = first as List<*>
                val playlist = second as BuiltInPlaylist
                val function = third as Function1<*, *>
                val modifier = fourth as Modifier
                SeekBarKt.ButtonsRow(list, playlist, function, modifier, composer, updateChangedFlags(1))
            }
            // Uses the same forwarding pattern for AlbumScreen, with browseId and the controller
            // from the second slot.
            3 -> {
                val controller = second as NavHostController
                val browseId = first as String
                val modifier = third as Modifier
                val function = fourth as Function2<*, *, *>
                ByteStreamsKt.AlbumScreen(controller, browseId, modifier, function, composer, updateChangedFlags(1))
            }
            // A single text field with focus control: requester lets other code move focus into
            // it, and onValueChange receives every edit.
            4 -> {
                val requester = first as FocusRequester
                val value = second as TextFieldValue
                val onValueChange = third as (TextFieldValue) -> Unit
                val decorationBox = fourth as ComposableLambdaImpl
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The text style is the typography's l size at Medium weight, aligned to the
                    // start.
                    val style = UtilsKt.weight(Dependencies.typography(composer).l, FontWeight.Medium)
                        .copy(textAlign = TextAlign.Start)
                    // The keyboard shows a Done action.
                    val options = KeyboardOptions(imeAction = ImeAction.Done)
                    // The cursor is painted in the palette's text color.
                    val color = SolidColor(Dependencies.colorPalette(composer).text)
                    val background1 = Dependencies.colorPalette(composer).background1
                    val shape = Dependencies.thumbnailShape(composer)
                    // Modifier order matters here: background is applied before padding, so the
                    // 4dp padding sits inside the filled thumbnail-shaped area.
                    BasicTextField(
                        value,
                        onValueChange,
                        Modifier
                            .background(background1, shape)
                            .padding(4.dp)
                            .focusRequester(requester)
                            .fillMaxWidth(),
                        false,
                        style,
                        options,
                        null,
                        true,
                        1,
                        0,
                        null,
                        null,
                        null,
                        color,
                        decorationBox,
                        composer,
                        907542528,
                        0,
                        15512
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Forwards to SearchResultScreen. 3073 is odd, so bit 0 is set here as well.
            5 -> {
                val controller = second as NavHostController
                val content = first as ComposableLambdaImpl
                val query = third as String
                val function = fourth as () -> Unit
                OnlineSearchGridKt.SearchResultScreen(controller, content, query, function, composer, updateChangedFlags(3073))
            }
            // Proxy settings: a restart notice, a switch bound to isProxyEnabled, and the three
            // proxy fields, which are visible only while the switch is on.
            6 -> {
                val isProxyEnabled = first as MutableState<Boolean>
                val firstProxyState = second as MutableState<*>
                val secondProxyState = third as MutableState<*>
                val thirdProxyState = fourth as MutableState<*>
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    AboutKt.SettingsDescription_5S0dG_Q(
                        stringResource(R.string.restarting_rimusic_is_required, composer),
                        null, false, null, composer, 0, 14
                    )
                    val title = stringResource(R.string.enable_proxy, composer)
                    // Reading value during composition subscribes this block, so toggling the
                    // switch recomposes it.
                    val enabled = isProxyEnabled.value
                    // The change callback is rebuilt when a different MutableState is passed, so
                    // it always writes to the current one.
                    val stateChanged = composer.changed(isProxyEnabled)
                    var onCheckedChange = composer.rememberedValue()
                    if (stateChanged || onCheckedChange === Composer.Empty) {
                        onCheckedChange = `UiSettingsKt$$ExternalSyntheticLambda22`(isProxyEnabled, 8)
                        composer.updateRememberedValue(onCheckedChange)
                    }
                    AboutKt.OtherSwitchSettingEntry(
                        title, "", enabled, onCheckedChange as (Boolean) -> Unit, R.drawable.server, null,
                        composer, 48, 32
                    )
                    val visible = isProxyEnabled.value
                    // rememberComposableLambda keeps one lambda instance under this key across
                    // passes and refreshes its captured block, which holds the three proxy states.
                    val proxyContent = rememberComposableLambda(
                        -1524334912,
                        true,
                        `OtherSettingsKt$$ExternalSyntheticLambda22`(firstProxyState, secondProxyState, thirdProxyState, 0),
                        composer
                    )
                    // The proxy fields are animated in and out as isProxyEnabled flips.
                    ColumnScopeInstance.AnimatedVisibility(
                        visible, null, null, null, null, proxyContent, composer, 1572864, 30
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Screen and battery settings: a keep-screen-on switch, a battery notice, an extra
            // note on Android 12 and later, and an entry whose click uses launcher and context.
            7 -> {
                val keepScreenOn = first as MutableState<Boolean>
                val launcher = second as ManagedActivityResultLauncher<*, *>
                val context = third as Context
                val isIgnoringBatteryOptimizations = fourth as MutableState<Boolean>
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val title = stringResource(R.string.keep_screen_on, composer)
                    val text = stringResource(R.string.prevents_screen_timeout, composer)
                    val checked = keepScreenOn.value
                    val stateChanged = composer.changed(keepScreenOn)
                    var onCheckedChange = composer.rememberedValue()
                    if (stateChanged || onCheckedChange === Composer.Empty) {
                        onCheckedChange = `UiSettingsKt$$ExternalSyntheticLambda22`(keepScreenOn, 6)
                        composer.updateRememberedValue(onCheckedChange)
                    }
                    AboutKt.OtherSwitchSettingEntry(
                        title, text, checked, onCheckedChange as (Boolean) -> Unit, R.drawable.devices, null,
                        composer, 0, 32
                    )
                    AboutKt.ImportantSettingsDescription(
                        stringResource(R.string.battery_optimizations_applied, composer), null, composer, 0, 2
                    )
                    // Build.VERSION_CODES.S is API 31. Below it, an empty group under another key
                    // is opened, so each case keeps its own group.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        composer.startReplaceGroup(1303966010)
                        AboutKt.SettingsDescription_5S0dG_Q(
                            stringResource(R.string.is_android12, composer), null, false, null, composer, 0, 14
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1304074603)
                        composer.endReplaceGroup()
                    }
                    val notFoundText = stringResource(R.string.not_find_battery_optimization_settings, composer)
                    val batteryTitle = stringResource(R.string.ignore_battery_optimizations, composer)
                    val groupKey: Int
                    val textId: Int
                    // The group key and the string resource are picked together, so each state
                    // reads its text inside its own group. true gives already_unrestricted and
                    // false gives disable_background_restrictions.
                    if (isIgnoringBatteryOptimizations.value) {
                        groupKey = 1304412286
                        textId = R.string.already_unrestricted
                    } else {
                        groupKey = 1304526707
                        textId = R.string.disable_background_restrictions
                    }
                    composer.startReplaceGroup(groupKey)
                    val batteryText = stringResource(textId, composer)
                    composer.endReplaceGroup()
                    // The non-short-circuit or makes all three checks run on every pass. Each
                    // check reads and updates its own slot, so skipping one would shift every slot
                    // read after it.
                    val invalid = composer.changedInstance(launcher) or composer.changedInstance(context) or
                            composer.changed(notFoundText)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        // The click handler captures launcher, notFoundText and context, and it is
                        // rebuilt when any of them changes.
                        onClick = `GapComposer$$ExternalSyntheticLambda0`(launcher, notFoundText, context, 18)
                        composer.updateRememberedValue(onClick)
                    }
                    AboutKt.OtherSettingsEntry(
                        batteryTitle, batteryText, R.drawable.battery_opti, onClick as () -> Unit, null, null,
                        composer, 0, 48
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            8 -> {
                // Forwards to toaster.AddressBar with the same forced flags as branch 5.
                val toaster = first as Toaster
                val entries = second as Collection<*>
                val text = third as String
                val function = fourth as Function1<*, *>
                toaster.AddressBar(entries, text, function, composer, updateChangedFlags(3073))
            }
            else -> {
                // All remaining classIds get a column that holds a song-count row and, while
                // showSmartShuffle is true, a smart-shuffle status row.
                val songs = first as SnapshotStateList<*>
                val showSmartShuffle = second as MutableState<Boolean>
                val isLoading = third as MutableState<Boolean>
                // count may hold any Number. It is read through toInt, so 2.9 shows as 2.
                val count = fourth as MutableState<Number>
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Column children stack from the top, aligned to the start.
                    val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val columnModifier = composer.materializeModifier(Modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(hashCode, ComposeUiNode.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater<ComposeUiNode>(composer).set(columnModifier, ComposeUiNode.SetModifier)

                    // Row with the number of songs
                    val rowPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
                    // The same node sequence as the column, nested inside it.
                    val rowHashCode = composer.compositeKeyHashCode.hashCode()
                    val rowLocalMap = composer.currentCompositionLocalMap
                    val rowModifier = composer.materializeModifier(Modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(rowLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(rowHashCode, ComposeUiNode.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater<ComposeUiNode>(composer).set(rowModifier, ComposeUiNode.SetModifier)
                    // The header text is the list size, so an empty list shows 0.
                    MenuKt.HeaderInfo_6a0pyJM(songs.size.toString(), R.drawable.musical_notes, 0.0F, composer, 0)
                    // Closing the row here makes the shuffle row its sibling inside the column.
                    composer.endNode()

                    // When the flag is off, an empty group under a different key takes the row's
                    // place.
                    if (showSmartShuffle.value) {
                        composer.startReplaceGroup(2118847603)
                        val shufflePolicy = rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
                        val shuffleHashCode = composer.compositeKeyHashCode.hashCode()
                        val shuffleLocalMap = composer.currentCompositionLocalMap
                        val shuffleModifier = composer.materializeModifier(Modifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(ComposeUiNode.Constructor)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(shufflePolicy, ComposeUiNode.SetMeasurePolicy)
                        Updater<ComposeUiNode>(composer).set(shuffleLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
                        Updater<ComposeUiNode>(composer).set(shuffleHashCode, ComposeUiNode.SetCompositeKeyHash)
                        Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                        Updater<ComposeUiNode>(composer).set(shuffleModifier, ComposeUiNode.SetModifier)
                        val painter = painterResource(R.drawable.smart_shuffle, composer, 0)
                        val textSecondary = Dependencies.colorPalette(composer).textSecondary
                        // A 12dp icon tinted with textSecondary.
                        Icon(painter, null, Modifier.size(12.dp), textSecondary, composer, 440, 0)
                        // Loading wins over the count. The spinner shows whenever isLoading is
                        // true. The count shows only when loading is false and count.toInt() is
                        // above 0. Otherwise an empty group is opened, so with loading false and
                        // count 0 the row shows just the icon.
                        if (isLoading.value) {
                            composer.startReplaceGroup(-293427326)
                            Spacer(Modifier.width(4.dp), composer)
                            CircularProgressIndicator(
                                Modifier.size(12.dp),
                                Dependencies.colorPalette(composer).textSecondary,
                                1.5.dp,
                                Color.Unspecified,
                                StrokeCap.Butt,
                                0.dp,
                                composer,
                                390,
                                56
                            )
                            composer.endReplaceGroup()
                        } else if (count.value.toInt() > 0) {
                            composer.startReplaceGroup(-292954762)
                            val text = count.value.toInt().toString()
                            val textSecondary1 = Dependencies.colorPalette(composer).textSecondary
                            val xxxs = Dependencies.typography(composer).xxxs
                            val weight = FontWeight.SemiBold
                            // Only color, size, weight and font style from xxxs carry into the new
                            // TextStyle; its other attributes are not copied.
                            val fontStyle = UtilsKt.weight(xxxs, weight).fontStyle
                            val fontWeight = Dependencies.typography(composer).xxxs.copy(fontWeight = weight).fontWeight
                            val fontSize = Dependencies.typography(composer).xxxs.copy(fontWeight = weight).fontSize
                            val style = TextStyle(
                                color = textSecondary1,
                                fontSize = fontSize,
                                fontWeight = fontWeight,
                                fontStyle = fontStyle
                            )
                            // At most one line, ellipsized, placed 4dp after the icon.
                            BasicText(
                                text,
                                Modifier.padding(start = 4.dp),
                                style,
                                null,
                                TextOverflow.Ellipsis,
                                false,
                                1,
                                0,
                                composer,
                                1597488,
                                936
                            )
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(-292194642)
                            composer.endReplaceGroup()
                        }
                        // A 5dp gap ends the row after whichever item was shown.
                        Spacer(Modifier.width(5.dp), composer)
                        // The row node must close before its replace group ends, because the node
                        // was opened inside that group.
                        composer.endNode()
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(2120625453)
                        composer.endReplaceGroup()
                    }
                    // Closes the column node opened at the top of this branch; in this branch
                    // every startReusableNode is matched by one endNode.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
