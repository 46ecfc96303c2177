/*
 * Serves as a restartable composable body whose invoke branches on classId. Ids 0 and 1 call
 * TitleMiniSection or ImportantSettingsDescription again with the stored text, modifier, changed
 * flags and defaults. The state constructor fixes id 2, which builds a centered column of three
 * animated entries separated by spacers. The fields first, second, firstInt and secondInt change
 * meaning with the constructor used.
 */
package app.it.eltavan.rimusic.ui.components.themed

import androidx.compose.animation.CrossfadeKt
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.animation.core.ArcSplineKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.internal.`TextFieldImplKt$$ExternalSyntheticLambda18`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.node.ComposeUiNode
import app.it.eltavan.rimusic.ui.screens.settings.ImportantSettingsDescription
import app.solveren.android.updater.ui.BuildTransitionWarningDialogLambda4

class TitleKtLambda3 : Function2<GapComposer, Int, Unit> {
    // Selects which call site this shared lambda class serves
    val classId: Int
    /**
     * Holds the String text for ids 0 and 1, or the MutableState for id 2.
     */
    val first: Any?
    val firstInt: Int
    /**
     * For ids 0 and 1 these are the changed flags and defaults mask; for id 2 each one goes to one
     * of the two BuildTransitionWarningDialogLambda4 contents.
     */
    val secondInt: Int
    /**
     * Holds the Modifier for ids 0 and 1, or the Function0 shown in the third entry for id 2.
     */
    val second: Any?

    constructor(state: MutableState<*>, firstInt: Int, secondInt: Int, function: Function0<*>) {
        // The state constructor always selects the column branch.
        this.classId = 2
        this.first = state
        this.firstInt = firstInt
        this.secondInt = secondInt
        this.second = function
    }

    override fun invoke(composer: GapComposer, changed: Int) {
        when (this.classId) {
            0 -> {
                val text = this.first as String
                val modifier = this.second as Modifier
                // Setting the lowest bit before updateChangedFlags marks the call as forced; for
                // example, stored flags 6 become 7.
                TitleMiniSection(text, modifier, composer, Updater.updateChangedFlags(1 or this.firstInt), this.secondInt)
            }
            1 -> {
                val text = this.first as String
                val modifier = this.second as Modifier
                ImportantSettingsDescription(text, modifier, composer, Updater.updateChangedFlags(1 or this.firstInt), this.secondInt)
            }
            else -> {
                val state = this.first as MutableState<*>
                val function = this.second as Function0<*>
                // The body runs unless the low two bits equal 2 (no change) and the composer
                // allows skipping; bit 1 forces it. For example, changed 2 may skip, while 0 or 3
                // run it.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val horizontal = Alignment.Companion.CenterHorizontally
                    val companion = Modifier.Companion
                    // The column fills the full width and has 8 dp padding on every side.
                    val modifier = OffsetKt.padding_3ABfNKs(SizeKt.fillMaxWidth(companion, 1.0f), 8.0f)
                    // Children stack from the top and are centered horizontally.
                    val measurePolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, horizontal, composer, 48)
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val compositionLocalMap = composer.currentCompositionLocalScope()
                    val materializeModifier = ZIndexModifierKt.materializeModifier(composer, modifier)
                    val constructor = ComposeUiNode.Companion.Constructor
                    // startReusableNode opens a node group that composer.end(true) below must
                    // close. A new node is created only while inserting; otherwise the existing
                    // one is reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    // These setters copy the measure policy, composition locals, key hash and
                    // modifier onto the column node.
                    Updater.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, compositionLocalMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, compositeKeyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
                    Updater.set_impl(composer, materializeModifier, ComposeUiNode.Companion.SetModifier)
                    // Each entry fades in and scales up from 0.9. Durations rise from 300 to 400
                    // to 500 ms, so the entries appear one after another.
                    val enterTransition = EnterExitTransitionKt.`fadeIn$default`(2, ArcSplineKt.`tween$default`(300, 0, null, 6))
                        .plus(EnterExitTransitionKt.`scaleIn_L8ZKh_E$default`(ArcSplineKt.`tween$default`(300, 0, null, 6), 0.9f, 4))
                    val firstContent = Expect_jvmKt.rememberComposableLambda(41307043, true,
                        BuildTransitionWarningDialogLambda4(state, this.firstInt, 0), composer)
                    val instance = ColumnScopeInstance.INSTANCE
                    // The first entry shows the BuildTransitionWarningDialogLambda4 content built
                    // from state and firstInt; visible is fixed at true.
                    CrossfadeKt.AnimatedVisibility(instance, true, null, enterTransition, null, null, firstContent, composer, 1575990, 26)
                    // A 16 dp gap separates the entries.
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 16.0f))
                    CrossfadeKt.AnimatedVisibility(instance, true, null,
                        EnterExitTransitionKt.`fadeIn$default`(2, ArcSplineKt.`tween$default`(400, 0, null, 6))
                            .plus(EnterExitTransitionKt.`scaleIn_L8ZKh_E$default`(ArcSplineKt.`tween$default`(400, 0, null, 6), 0.9f, 4)),
                        null, null,
                        Expect_jvmKt.rememberComposableLambda(939334476, true,
                            BuildTransitionWarningDialogLambda4(state, this.secondInt, 1), composer),
                        composer, 1575990, 26)
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 16.0f))
                    CrossfadeKt.AnimatedVisibility(instance, true, null,
                        EnterExitTransitionKt.`fadeIn$default`(2, ArcSplineKt.`tween$default`(500, 0, null, 6))
                            .plus(EnterExitTransitionKt.`scaleIn_L8ZKh_E$default`(ArcSplineKt.`tween$default`(500, 0, null, 6), 0.9f, 4)),
                        null, null,
                        Expect_jvmKt.rememberComposableLambda(-664669397, true,
                            `TextFieldImplKt$$ExternalSyntheticLambda18`(1, function), composer),
                        composer, 1575990, 26)
                    composer.end(true)
                } else {
                    // When the body is skipped, the output from the previous composition is kept.
                    composer.skipToGroupEnd()
                }
            }
        }
    }

    /**
     * This constructor serves ids 0 and 1 and keeps text, modifier, changed flags and defaults for
     * the restart call.
     */
    constructor(text: String, modifier: Modifier, changed: Int, defaults: Int, classId: Int) {
        this.classId = classId
        this.first = text
        this.second = modifier
        this.firstInt = changed
        this.secondInt = defaults
    }
}
