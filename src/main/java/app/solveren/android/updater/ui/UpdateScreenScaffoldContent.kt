/*
 * Draws the body of the update screen inside the scaffold's inner padding. A padded box holds a
 * scrollable column, and the column shows the animated header and release-notes section, then the
 * fallback notes section. The notes text is the bundled raw resource, read once, unless a
 * changelog or release body held by the updater services replaces it. After the box closes, an
 * install confirmation dialog is drawn when both the show flag and the install URI are set. The
 * state objects passed in are shared with the header and dialog lambdas, so writes made there
 * drive what the next recomposition shows here.
 */
package app.solveren.android.updater.ui

import android.content.Context

import androidx.compose.animation.CrossfadeKt
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.animation.core.ArcSplineKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.tracing.Trace

import app.it.eltavan.rimusic.ui.components.themed.MenuKt
import app.solveren.android.Dependencies
import app.solveren.android.updater.services.UpdateDownloadManager

import com.nevar.nzik.R

// Scaffold content of the update screen: header, release notes and the install confirmation dialog.
class UpdateScreenScaffoldContent(
    private val context: Context,
    private val useFastlane: Boolean,
    private val isFetchingState: MutableState<Any?>,
    private val installWarningState: MutableState<Any?>,
    private val releaseState: MutableState<Any?>,
    private val title: String,
    private val subtitle: String,
    private val message: String,
    private val downloadState: MutableState<Any?>,
    private val showInstallState: MutableState<Any?>,
    private val installUriState: MutableState<Any?>,
) : Function3<PaddingValues, Composer, Int, Unit> {
    /**
     * `changed` carries Compose's per-parameter change bits. Bits 1–2 describe `innerPadding`, and
     * the 0x10 bit is checked together with them before skipping.
     */
    override fun invoke(
        innerPadding: PaddingValues,
        composerParam: Composer,
        changed: Int
    ) {
        val composer = composerParam as GapComposer
        var dirty = changed
        // If neither padding bit is set, the caller did not say whether the padding changed, so
        // the composer compares it itself and records 4 for changed or 2 for the same.
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composer.changed(innerPadding)) 4 else 2
        }

        // This skips only when the masked value is exactly 18, meaning the padding is the same,
        // bit 0x10 is set and bit 0 is clear. For example, changed 16 with the same padding gives
        // dirty 18 and may skip, while changed padding gives 20, and 20 and 0x13 is 16, so the
        // body runs.
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            val companion = Modifier

            // Outer box filling the screen inside the scaffold padding
            val boxModifier = OffsetKt.padding(SizeKt.fillMaxSize(companion, 1.0f), innerPadding)
            // The box lays out its children from the top-start corner, and `false` here means
            // minimum constraints are not passed on to the children.
            val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val boxKeyHash = composer.compositeKeyHashCode.hashCode()
            val boxLocals = composer.currentCompositionLocalScope()
            val boxMaterialized = ZIndexModifierKt.materializeModifier(composer, boxModifier)
            val constructor = ComposeUiNode.Constructor
            // The node is created on first insertion and reused on later compositions. The setters
            // below then refresh its measure policy, locals, key hash and modifier in this order.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater.set_impl(composer, boxPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater.set_impl(composer, boxLocals, setLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            Updater.set_impl(composer, boxKeyHash, setKeyHash)
            val applyOnDeactivated = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
            Updater.reconcile_impl(composer, applyOnDeactivated)
            val setModifier = ComposeUiNode.SetModifier
            Updater.set_impl(composer, boxMaterialized, setModifier)

            // Vertically scrollable column
            val columnModifier = ImageKt.`scroll$default`(
                SizeKt.fillMaxWidth(SizeKt.fillMaxHeight(companion, 1.0f), 1.0f),
                ImageKt.rememberScrollState(composer),
                true
            )
            // The column stacks its children from the top and aligns them to the start edge.
            val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
            val columnKeyHash = composer.compositeKeyHashCode.hashCode()
            val columnLocals = composer.currentCompositionLocalScope()
            val columnMaterialized = ZIndexModifierKt.materializeModifier(composer, columnModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
            Updater.set_impl(composer, columnLocals, setLocals)
            Updater.set_impl(composer, columnKeyHash, setKeyHash)
            Updater.reconcile_impl(composer, applyOnDeactivated)
            Updater.set_impl(composer, columnMaterialized, setModifier)

            // The header fades in and scales up from 0.8 over 600 ms. The notes section below uses
            // 800 ms and 0.9.
            val enter = EnterExitTransitionKt.`fadeIn$default`(2, ArcSplineKt.`tween$default`(600, 0, null, 6))
                .plus(
                    EnterExitTransitionKt.`scaleIn_L8ZKh_E$default`(
                        ArcSplineKt.`tween$default`(600, 0, null, 6),
                        0.8f,
                        4
                    )
                )
            // Wraps the release-notes header in a tracked composable lambda under a fixed key, so
            // the same lambda instance is kept across recompositions.
            val headerContent = Expect_jvmKt.rememberComposableLambda(
                840509142,
                true,
                UpdateScreenReleaseNotes(
                    isFetchingState,
                    installWarningState,
                    releaseState,
                    context,
                    useFastlane,
                    title,
                    subtitle,
                    message,
                    downloadState
                ),
                composer
            )
            val columnScope = ColumnScopeInstance
            // Visibility is always true, so the enter transition plays only when this first enters
            // composition.
            CrossfadeKt.AnimatedVisibility(columnScope, true, null, enter, null, null, headerContent, composer, 1575990, 26)

            OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 8.0f))

            // Bundled release notes, read once and remembered
            val empty = Composer.Empty
            var rememberedNotes = composer.rememberedValue()
            if (rememberedNotes === empty) {
                // If reading the resource throws, the remembered value is an empty string, which
                // the checks below treat as having no notes.
                rememberedNotes = try {
                    (Dependencies.appContext().getResources().openRawResource(R.raw.release_notes)).bufferedReader().use { it.readText() }
                } catch (e: Exception) {
                    ""
                }
                composer.updateRememberedValue(rememberedNotes)
            }
            var fallbackReadme = rememberedNotes as String

            // True only while a download is not idle and the version being downloaded is exactly
            // this fixed string.
            val isRetrying = downloadState.value !is UpdateDownloadManager.DownloadState.Idle && UpdateDownloadManager.downloadingVersion == "5.0.1-m"

            // In fastlane mode, when not retrying, the latest fastlane changelog wins, then the
            // GitHub release body, and otherwise the bundled notes stay. In every other case only
            // the current fastlane changelog can replace the bundled notes. For example, a blank
            // latest changelog with a non-blank release body shows that body.
            if (!isRetrying && useFastlane) {
                val fastlanePrefix = app.solveren.android.updater.services.Updater.latestFastlaneChangelog
                when {
                    !fastlanePrefix.isNullOrBlank() -> fallbackReadme = fastlanePrefix
                    !app.solveren.android.updater.services.Updater.githubRelease?.body.isNullOrBlank() ->
                        fallbackReadme = app.solveren.android.updater.services.Updater.githubRelease!!.body
                }
            } else {
                val legacyFastlane = app.solveren.android.updater.services.Updater.currentFastlaneChangelog
                if (!legacyFastlane.isNullOrBlank()) fallbackReadme = legacyFastlane
            }

            // The notes section is left out only when there is no text and no fastlane fetch is
            // running. During a fetch it is still shown, even with blank text.
            if (fallbackReadme.isBlank() && !app.solveren.android.updater.services.Updater.isFetchingFastlane) {
                composer.startReplaceGroup(-1117573228)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-1120755099)
                CrossfadeKt.AnimatedVisibility(
                    columnScope,
                    true,
                    null,
                    EnterExitTransitionKt.`fadeIn$default`(2, ArcSplineKt.`tween$default`(800, 0, null, 6))
                        .plus(
                            EnterExitTransitionKt.`scaleIn_L8ZKh_E$default`(
                                ArcSplineKt.`tween$default`(800, 0, null, 6),
                                0.9f,
                                4
                            )
                        ),
                    null,
                    null,
                    Expect_jvmKt.rememberComposableLambda(
                        893385307,
                        true,
                        UpdateScreenFallback(isFetchingState, fallbackReadme, useFastlane, isRetrying, subtitle),
                        composer
                    ),
                    composer,
                    1575990,
                    26
                )
                composer.end(false)
            }
            OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 24.0f))
            // These close the column node and then the box node, pairing with the two
            // `startReusableNode` calls above, so the dialog below sits outside the box.
            composer.end(true)
            composer.end(true)

            // The dialog appears only when the show flag is true and an install URI is present.
            // Both of the other outcomes emit the same empty group.
            if (showInstallState.value as Boolean) {
                if (installUriState.value != null) {
                    composer.startReplaceGroup(-1365117271)
                    val body = Trace.stringResource(R.string.install_warning, composer)
                    val confirmText = Trace.stringResource(R.string.install_yes, composer)
                    val cancelText = Trace.stringResource(R.string.install_no_backup, composer)
                    var onDismiss = composer.rememberedValue()
                    if (onDismiss === empty) {
                        // Remembered once, because it captures only the state object, which stays
                        // the same.
                        onDismiss = UpdateScreenDismissLambda(showInstallState, 18)
                        composer.updateRememberedValue(onDismiss)
                    }
                    // The confirm action captures `context`, so it is rebuilt whenever a different
                    // context instance arrives rather than keeping a stale one.
                    val contextChanged = composer.changedInstance(context)
                    var onConfirm = composer.rememberedValue()
                    if (contextChanged || onConfirm === empty) {
                        onConfirm = UpdateScreenInstallLambda(context, installUriState, 0)
                        composer.updateRememberedValue(onConfirm)
                    }
                    // The confirm text is the install-yes string and the cancel text is the
                    // no-backup string. Dismissing the dialog runs `onDismiss`.
                    MenuKt.ConfirmationDialog(
                        body,
                        onDismiss as () -> Unit,
                        onConfirm as () -> Unit,
                        null,
                        cancelText,
                        confirmText,
                        null,
                        false,
                        composer,
                        48,
                        456
                    )
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-1364723912)
                    composer.end(false)
                }
            } else {
                composer.startReplaceGroup(-1364723912)
                composer.end(false)
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
