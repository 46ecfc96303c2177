/*
 * Draws the body of the update status card for the current download state, building layout nodes
 * directly through the composer. A full-width padded column holds one of four branches. While
 * downloading, it shows a header row with title and percentage, a wavy progress bar and a cancel
 * button. While starting, it shows a label with a small circular indicator; when completed, a
 * clickable accent card; for any other state, nothing. Each node is started as a reusable node,
 * created or reused, then given its measure policy, composition locals, key hash and modifier, and
 * each must be closed with end(true) in reverse order of opening.
 */
package app.solveren.android.updater.ui

import android.content.Context
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.text.BasicTextKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.WavyProgressIndicatorKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.`GapComposer$$ExternalSyntheticLambda0`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.draw.BlurKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.tracing.Trace
import app.it.eltavan.rimusic.utils.UtilsKt
import app.solveren.android.Dependencies
import app.solveren.android.updater.services.UpdateDownloadManager.DownloadState
import app.solveren.android.updater.services.UpdateDownloadManager.DownloadState.Completed
import app.solveren.android.updater.services.UpdateDownloadManager.DownloadState.Downloading
import app.solveren.android.updater.services.UpdateDownloadManager.DownloadState.Starting
import com.nevar.nzik.R
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function3

/**
 * Holds everything the content needs: isFinal, version and suffix choose the downloading title,
 * context feeds the cancel action, and the two MutableStates are handed to the click handler of
 * the completed card.
 */
class UpdateScreenStatusContent(
    private val state: DownloadState,
    private val isFinal: Boolean,
    private val suffix: String,
    private val version: String,
    private val context: Context,
    private val updateAvailable: MutableState<Boolean>,
    private val hasDonation: MutableState<Boolean>
) : Function3<ColumnScopeInstance, GapComposer, Int, Unit> {
    override fun invoke(
        columnScope: ColumnScopeInstance,
        composer: GapComposer,
        changed: Int
    ) {
        val centerVertically = Alignment.Companion.CenterVertically
        val spaceBetween = OffsetKt.SpaceBetween
        // The composer decides from the change flags whether this content must run; when it need
        // not, the else branch skips the whole group and keeps the previous output.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            val companion = Modifier.Companion
            // Outer column node
            val columnModifier = OffsetKt.padding_3ABfNKs(SizeKt.fillMaxWidth(companion, 1.0f), 16.0f)
            // Children stack from the top and align to the start edge; this column stays open
            // until the final end(true) after the state branches.
            val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Companion.Start, composer, 0)
            // Key hash, composition locals and materialized modifier are read before the node is
            // started so they can be written into it right after.
            val columnHash = composer.compositeKeyHashCode.hashCode()
            val columnLocals = composer.currentCompositionLocalScope()
            val columnMaterialized = ZIndexModifierKt.materializeModifier(composer, columnModifier)
            val constructor = ComposeUiNode.Companion.Constructor
            composer.startReusableNode()
            // On first composition a new layout node is created; on recomposition the node already
            // at this position is reused, and the set calls below apply a value only when it
            // differs from the stored one.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
            Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
            Updater.set_impl(composer, columnLocals, setLocals)
            val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
            Updater.set_impl(composer, columnHash, setKeyHash)
            val applyOnDeactivated = ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion
            Updater.reconcile_impl(composer, applyOnDeactivated)
            val setModifier = ComposeUiNode.Companion.SetModifier
            Updater.set_impl(composer, columnMaterialized, setModifier)
            // A local copy lets each branch smart-cast the state, and it is what the progress
            // lambda below captures.
            val downloadState = state
            // rememberedValue returns this sentinel when the slot has never been written, which is
            // how each remembered lambda below detects its first run.
            val empty = Composer.Companion.Empty
            if (downloadState is Downloading) {
                // Each state gets its own replace group with a distinct key, so switching from one
                // state to another replaces the old subtree instead of matching its nodes against
                // the new ones.
                composer.startReplaceGroup(842411123)
                // Header row: status text and percentage
                val headerModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                // Space-between with vertical centering puts the title at the left end and the
                // percentage at the right, on one line.
                val headerPolicy = RowKt.rowMeasurePolicy(spaceBetween, centerVertically, composer, 54)
                val headerHash = composer.compositeKeyHashCode.hashCode()
                val headerLocals = composer.currentCompositionLocalScope()
                val headerMaterialized = ZIndexModifierKt.materializeModifier(composer, headerModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, headerPolicy, setMeasurePolicy)
                Updater.set_impl(composer, headerLocals, setLocals)
                Updater.set_impl(composer, headerHash, setKeyHash)
                Updater.reconcile_impl(composer, applyOnDeactivated)
                Updater.set_impl(composer, headerMaterialized, setModifier)
                val title: String
                // isFinal selects the plain downloading title; otherwise the title is formatted
                // from a resource with two arguments, and each choice sits in its own replace
                // group because the calls differ.
                if (isFinal) {
                    composer.startReplaceGroup(-806840550)
                    title = Trace.stringResource(R.string.downloading_update, composer)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-806698880)
                    // The suffix is appended only when it is non-empty. For example, version "2.0" and
                    // suffix "beta" give "2.0 - beta", while an empty suffix gives just "2.0".
                    val fullVersion = if (suffix.length > 0) version + " - " + suffix else version
                    title = Trace.stringResource(
                        R.string.downloading_actual_version,
                        arrayOf<Any>("5.0.1-m", fullVersion),
                        composer
                    )
                    composer.end(false)
                }
                BasicTextKt.BasicText_RWo7tUw(
                    title,
                    null,
                    TextStyle.`copy_p1EtxEg$default`(
                        UtilsKt.weight(Dependencies.typography(composer).s, FontWeight.Bold),
                        Dependencies.colorPalette(composer).text,
                        0L, null, null, 0L, 0, 0L, null, null, 16777214
                    ),
                    null, 0, false, 0, 0, composer, 0, 1018
                )
                // Progress is scaled by 100 and truncated toward zero, so 0.427 becomes 42.7 and
                // shows as 42%.
                BasicTextKt.BasicText_RWo7tUw(
                    "${(downloadState.progress * 100.0f).toInt()}%",
                    null,
                    TextStyle.`copy_p1EtxEg$default`(
                        Dependencies.typography(composer).s,
                        Dependencies.colorPalette(composer).accent,
                        0L, null, null, 0L, 0, 0L, null, null, 16777214
                    ),
                    null, 0, false, 0, 0, composer, 0, 1018
                )
                // Closes the header row node opened above.
                composer.end(true)
                OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 12.0f))
                // The provider lambda is kept across recompositions and rebuilt only on first run
                // or when a different state instance arrives, so each new Downloading value gets a
                // provider that reads its progress.
                val stateChanged = composer.changedInstance(downloadState)
                var progressProvider = composer.rememberedValue()
                if (stateChanged || progressProvider === empty) {
                    progressProvider = { downloadState.progress }
                    composer.updateRememberedValue(progressProvider)
                }
                // The bar spans the full width at a height of 8, is clipped to the shared rounded
                // shape, and draws accent progress over the background2 track.
                @Suppress("UNCHECKED_CAST")
                WavyProgressIndicatorKt.LinearWavyProgressIndicator_1YwxWKA(
                    progressProvider as Function0<Float>,
                    BlurKt.clip(
                        SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(companion, 1.0f), 8.0f),
                        Dependencies.uiRoundnessShape(composer)
                    ),
                    Dependencies.colorPalette(composer).accent,
                    Dependencies.colorPalette(composer).background2,
                    null, null, 0.0f, 0.0f, null, 0.0f, 0.0f,
                    composer,
                    0
                )
                OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 8.0f))
                // Footer row holding the cancel button
                val footerModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                // End arrangement pushes the cancel button to the right edge of the footer.
                val footerPolicy = RowKt.rowMeasurePolicy(OffsetKt.End_2, Alignment.Companion.Top, composer, 6)
                val footerHash = composer.compositeKeyHashCode.hashCode()
                val footerLocals = composer.currentCompositionLocalScope()
                val footerMaterialized = ZIndexModifierKt.materializeModifier(composer, footerModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, footerPolicy, setMeasurePolicy)
                Updater.set_impl(composer, footerLocals, setLocals)
                Updater.set_impl(composer, footerHash, setKeyHash)
                Updater.reconcile_impl(composer, applyOnDeactivated)
                Updater.set_impl(composer, footerMaterialized, setModifier)
                // The clickable area is clipped to the shared rounded shape so its bounds follow
                // the rounded corners.
                val clippedModifier = BlurKt.clip(
                    BlurKt.clip(companion, Dependencies.uiRoundnessShape(composer)),
                    Dependencies.uiRoundnessShape(composer)
                )
                // The cancel handler is remembered and rebuilt only when the context instance
                // changes; ContextAction with code 0 shows a cancelled toast and cancels the
                // download through UpdateDownloadManager.
                val contextChanged = composer.changedInstance(context)
                var cancelAction = composer.rememberedValue()
                if (contextChanged || cancelAction === empty) {
                    cancelAction = ContextAction(context, 0)
                    composer.updateRememberedValue(cancelAction)
                }
                @Suppress("UNCHECKED_CAST")
                val boxModifier = OffsetKt.padding_VpY3zN4(
                    ImageKt.`clickable_oSLSa3U$default`(15, clippedModifier, null, cancelAction as Function0<Unit>, false),
                    16.0f,
                    8.0f
                )
                // A top-start box that does not pass minimum constraints on to its child wraps the
                // cancel label.
                val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
                val boxHash = composer.compositeKeyHashCode.hashCode()
                val boxLocals = composer.currentCompositionLocalScope()
                val boxMaterialized = ZIndexModifierKt.materializeModifier(composer, boxModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, boxPolicy, setMeasurePolicy)
                Updater.set_impl(composer, boxLocals, setLocals)
                Updater.set_impl(composer, boxHash, setKeyHash)
                Updater.reconcile_impl(composer, applyOnDeactivated)
                Updater.set_impl(composer, boxMaterialized, setModifier)
                // The label is semibold and red, set apart from the accent and text colours used
                // elsewhere in this card.
                BasicTextKt.BasicText_RWo7tUw(
                    Trace.stringResource(R.string.cancel, composer),
                    null,
                    TextStyle.`copy_p1EtxEg$default`(
                        UtilsKt.weight(Dependencies.typography(composer).s, FontWeight.SemiBold),
                        Dependencies.colorPalette(composer).red,
                        0L, null, null, 0L, 0, 0L, null, null, 16777214
                    ),
                    null, 0, false, 0, 0, composer, 0, 1018
                )
                // Closes, in order, the box, the footer row and the Downloading replace group; the
                // outer column stays open.
                composer.end(true)
                composer.end(true)
                composer.end(false)
            }
            else if (downloadState is Starting) {
                // The starting state shows a single row with a label on the left and a small
                // indicator on the right.
                composer.startReplaceGroup(845742879)
                val rowModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                val rowPolicy = RowKt.rowMeasurePolicy(spaceBetween, centerVertically, composer, 54)
                val rowHash = composer.compositeKeyHashCode.hashCode()
                val rowLocals = composer.currentCompositionLocalScope()
                val rowMaterialized = ZIndexModifierKt.materializeModifier(composer, rowModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                Updater.set_impl(composer, rowLocals, setLocals)
                Updater.set_impl(composer, rowHash, setKeyHash)
                Updater.reconcile_impl(composer, applyOnDeactivated)
                Updater.set_impl(composer, rowMaterialized, setModifier)
                BasicTextKt.BasicText_RWo7tUw(
                    Trace.stringResource(R.string.starting, composer),
                    null,
                    TextStyle.`copy_p1EtxEg$default`(
                        UtilsKt.weight(Dependencies.typography(composer).s, FontWeight.Bold),
                        Dependencies.colorPalette(composer).text,
                        0L, null, null, 0L, 0, 0L, null, null, 16777214
                    ),
                    null, 0, false, 0, 0, composer, 0, 1018
                )
                // The circular indicator is sized 20 and is given no progress value here.
                WavyProgressIndicatorKt.CircularWavyProgressIndicator_hvuEXSk(
                    SizeKt.size_3ABfNKs(companion, 20.0f),
                    Dependencies.colorPalette(composer).accent,
                    0L, null, null, 0.0f, 0.0f, 0.0f, 0.0f,
                    composer,
                    6,
                    508
                )
                // Closes the row node and then the Starting replace group.
                composer.end(true)
                composer.end(false)
            }
            else if (downloadState is Completed) {
                composer.startReplaceGroup(846826794)
                val cardBase = BlurKt.clip(SizeKt.fillMaxWidth(companion, 1.0f), Dependencies.uiRoundnessShape(composer))
                // The click handler captures the completed state together with updateAvailable and
                // hasDonation, and is rebuilt only on first run or when a different state instance
                // arrives.
                val stateChanged = composer.changedInstance(downloadState)
                var onClick = composer.rememberedValue()
                if (stateChanged || onClick === empty) {
                    onClick = `GapComposer$$ExternalSyntheticLambda0`(downloadState, updateAvailable, hasDonation, 27)
                    composer.updateRememberedValue(onClick)
                }
                @Suppress("UNCHECKED_CAST")
                val cardModifier = ImageKt.`clickable_oSLSa3U$default`(15, cardBase, null, onClick as Function0<Unit>, false)
                val colors = CardKt.cardColors_ro_MJ88(Dependencies.colorPalette(composer).accent, composer, 24576)
                // The card body is supplied as a separate composable lambda, so this branch
                // controls only the card's shape, colours and click behaviour.
                CardKt.Card(
                    cardModifier,
                    Dependencies.uiRoundnessShape(composer),
                    colors,
                    null,
                    null,
                    UpdateScreenKt.`_lambda$_203970789`,
                    composer,
                    196608,
                    24
                )
                composer.end(false)
            }
            else {
                // Any other state still opens and closes its own empty replace group, so entering
                // or leaving it swaps content cleanly and the group structure stays balanced.
                composer.startReplaceGroup(848753692)
                composer.end(false)
            }
            // Closes the outer column node after whichever branch ran.
            composer.end(true)
        }
        else {
            // Skipping leaves the previously emitted column and its children in place.
            composer.skipToGroupEnd()
        }
    }
}
