/*
 * Emits one of two About-screen sections through raw composer calls, chosen by classId. For 0 it
 * builds a full-height padded column. Its upper inner column stacks a gradient-circled update
 * icon, a bold title, a status line from the updater's cached GitHub release and a last-check line
 * from the stored lastUpdateCheck preference. A weighted spacer then pushes an accent, clickable
 * card to the bottom. Any other classId delegates to SettingsSectionCard with a reset title, a
 * refresh icon and remembered content bound to the same controller. Each node or replace group
 * that is started must be ended in reverse order, or the composer's group structure goes out of
 * step.
 */
package app.it.eltavan.rimusic.ui.screens.settings

import androidx.collection.`ObjectListKt$$ExternalSyntheticOutline0`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.foundation.text.BasicTextKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.IconKt
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.draw.BlurKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RadialGradient
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.glance.GlanceThemeKt
import androidx.navigation.`NavController$$ExternalSyntheticLambda1`
import androidx.navigation.NavHostController
import androidx.tracing.Trace
import androidx.work.`NetworkType$EnumUnboxingLocalUtility`

import app.it.eltavan.rimusic.utils.ContextKt
import app.it.eltavan.rimusic.utils.UtilsKt
import app.solveren.android.Dependencies
import app.solveren.android.updater.models.GithubRelease
import app.solveren.android.updater.ui.NavigationDestinationContent

import com.nevar.nzik.R

import io.ktor.http.QueryKt

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Composable content of the About screen: [classId] 0 draws the update card,
 * any other value the settings reset section.
 */
class AboutUpdateAndResetCards(
    val controller: NavHostController,
    val classId: Int,
) : (Any?, Any?, Any?) -> Unit {
    /**
     * Called as a composable lambda: the receiver is not read, composerArg must be the active
     * GapComposer and changedArg the caller's change flags, and both are cast unchecked, so a
     * wrong type throws ClassCastException.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?) {
        when (classId) {
            0 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                // Bits 0 and 4 of the flags are masked. A result of exactly 16 reports the
                // parameters as unchanged and lets shouldExecute allow skipping; for example,
                // changed = 16 may skip, while 17 or 0 forces the body to run.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val companion = `Modifier$Companion`.`$$INSTANCE`
                    // The outer column fills the available height and insets 20 dp on each side,
                    // which gives the weighted spacer further down a height to take from.
                    val modifier = OffsetKt.padding_3ABfNKs(SizeKt.fillMaxHeight(companion, 1.0f), 20.0f)
                    val centerHorizontally = `Alignment$Companion`.CenterHorizontally
                    val top = OffsetKt.Top
                    val policy = ColumnKt.columnMeasurePolicy(top, centerHorizontally, composer, 54)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = ZIndexModifierKt.materializeModifier(composer, modifier)
                    val constructor = `ComposeUiNode$Companion`.Constructor
                    // Layout-node emission: on first composition (inserting) a node is created, on
                    // recomposition the existing one is reused, and the following Updater calls
                    // then bind measure policy, locals, key hash and modifier to it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = `ComposeUiNode$Companion`.SetMeasurePolicy
                    Updater.set_impl(composer, policy, setMeasurePolicy)
                    val setCompositionLocals = `ComposeUiNode$Companion`.SetResolvedCompositionLocals
                    Updater.set_impl(composer, localMap, setCompositionLocals)
                    val setCompositeKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
                    Updater.set_impl(composer, hashCode, setCompositeKeyHash)
                    val applyOnDeactivated = `ComposeUiNode$Companion`.ApplyOnDeactivatedNodeAssertion
                    Updater.reconcile_impl(composer, applyOnDeactivated)
                    val setModifier = `ComposeUiNode$Companion`.SetModifier
                    Updater.set_impl(composer, materialized, setModifier)
                    // Replace group around the column's content; it is closed just before the
                    // outer node ends.
                    composer.startReplaceGroup(324200117)
                    // The inner column holds icon, title, status and last-check lines as one
                    // block, so the weighted spacer outside it only changes the gap above the
                    // card.
                    val innerPolicy = ColumnKt.columnMeasurePolicy(top, centerHorizontally, composer, 48)
                    val innerHashCode = composer.compositeKeyHashCode.hashCode()
                    val innerLocalMap = composer.currentCompositionLocalScope()
                    val innerMaterialized = ZIndexModifierKt.materializeModifier(composer, companion)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, innerPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, innerLocalMap, setCompositionLocals)
                    // This helper receives the same hash, hash setter and deactivation assertion
                    // that the outer column passed to its two separate Updater calls.
                    `ObjectListKt$$ExternalSyntheticOutline0`.m(innerHashCode, composer, setCompositeKeyHash, composer, applyOnDeactivated)
                    Updater.set_impl(composer, innerMaterialized, setModifier)
                    // A 60 dp circle sits behind the icon, filled with a radial gradient from the
                    // accent at 10% alpha to the accent at 5% alpha.
                    val iconBoxSize = SizeKt.size_3ABfNKs(companion, 60.0f)
                    val colors = arrayOf(
                        Color(Color.`copy_wmQWz5c$default`(0.1f, Dependencies.colorPalette(composer).accent)),
                        Color(Color.`copy_wmQWz5c$default`(0.05f, Dependencies.colorPalette(composer).accent)),
                    )
                    val list = QueryKt.listOf(*colors)
                    val iconBox = ImageKt.`background$default`(
                        iconBoxSize,
                        // 9205357640488583168 is the packed (NaN, NaN) offset, i.e. an unspecified center
                        RadialGradient(list, null, 9205357640488583168L, Float.POSITIVE_INFINITY),
                        RoundedCornerShapeKt.CircleShape,
                        4,
                    )
                    // The box centres its only child, the 28 dp accent-tinted icon, inside the 60
                    // dp circle.
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(`Alignment$Companion`.Center, false)
                    val boxHashCode = composer.compositeKeyHashCode.hashCode()
                    val boxLocalMap = composer.currentCompositionLocalScope()
                    val boxMaterialized = ZIndexModifierKt.materializeModifier(composer, iconBox)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, boxPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, boxLocalMap, setCompositionLocals)
                    `ObjectListKt$$ExternalSyntheticOutline0`.m(boxHashCode, composer, setCompositeKeyHash, composer, applyOnDeactivated)
                    Updater.set_impl(composer, boxMaterialized, setModifier)
                    val painter = GlanceThemeKt.painterResource(R.drawable.update, composer, 0)
                    val accent = Dependencies.colorPalette(composer).accent
                    // The null content description leaves the icon without a spoken label.
                    IconKt.Icon_ww6aTOc(painter, null, SizeKt.size_3ABfNKs(companion, 28.0f), accent, composer, 440, 0)
                    // end(true) pairs with startReusableNode and closes the box node, while
                    // end(false) pairs with the replace groups.
                    composer.end(true)
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 12.0f))
                    val title = Trace.stringResource(R.string.update, composer)
                    val large = Dependencies.typography(composer).l
                    val bold = FontWeight.Bold
                    // The size comes from the large style with bold applied and the weight from a
                    // bold copy of the same style; both are then merged with the palette's text
                    // color into a fresh title style.
                    val fontSize = UtilsKt.weight(large, bold).spanStyle.fontSize
                    val fontWeight = TextStyle.`copy_p1EtxEg$default`(
                        Dependencies.typography(composer).l, 0L, 0L, bold, null, 0L, 0, 0L, null, null, 16777211
                    ).spanStyle.fontWeight
                    val textColor = Dependencies.colorPalette(composer).text
                    val titleStyle = TextStyle(textColor, fontSize, fontWeight, null, null, 0L, 0L, null, null, 3, 0L, null, 16744440)
                    BasicTextKt.BasicText_RWo7tUw(title, SizeKt.fillMaxWidth(companion, 1.0f), titleStyle, null, 0, false, 0, 0, composer, 48, 1016)
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 6.0f))
                    val isFetchingFastlane = app.solveren.android.updater.services.Updater.`isFetchingFastlane$delegate`
                    // With no fetched release the tag falls back to an empty string, but the &&
                    // below only calls isVersionNewer when a release exists, so the empty tag is
                    // never compared.
                    val githubRelease: GithubRelease? = app.solveren.android.updater.services.Updater.getGithubRelease()
                    val tagName = githubRelease?.tagName ?: ""
                    val isNewer = app.solveren.android.updater.services.Updater.getGithubRelease() != null &&
                        app.solveren.android.updater.services.Updater.isVersionNewer(tagName)
                    // There are three outcomes. A release that isVersionNewer accepts shows the
                    // available text in accent. Any other fetched release shows the up-to-date
                    // text in the secondary color. No release shows the unknown text.
                    if (app.solveren.android.updater.services.Updater.getGithubRelease() != null) {
                        composer.startReplaceGroup(-173507378)
                        val status = Trace.stringResource(if (isNewer) R.string.update_available else R.string.up_to_date, composer)
                        val baseStyle = TextStyle.`copy_p1EtxEg$default`(
                            Dependencies.typography(composer).xs,
                            Dependencies.colorPalette(composer).textSecondary, 0L, null, null, 0L, 0, 0L, null, null, 16777214
                        )
                        val statusColor: Long
                        if (isNewer) {
                            // The two branches open different group keys so the composer can tell
                            // which branch ran; the single end after them closes whichever one was
                            // opened.
                            composer.startReplaceGroup(271509149)
                            statusColor = Dependencies.colorPalette(composer).accent
                        } else {
                            composer.startReplaceGroup(271510020)
                            statusColor = Dependencies.colorPalette(composer).textSecondary
                        }
                        composer.end(false)
                        // Recolours the base style with the chosen status color; the unknown
                        // branch builds the same layering with the secondary color on both layers.
                        val statusStyle = TextStyle.`copy_p1EtxEg$default`(baseStyle, statusColor, 0L, null, null, 0L, 3, 0L, null, null, 16744446)
                        BasicTextKt.BasicText_RWo7tUw(status, SizeKt.fillMaxWidth(companion, 1.0f), statusStyle, null, 0, false, 0, 0, composer, 48, 1016)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-172863756)
                        val status = Trace.stringResource(R.string.audio_quality_format_unknown, composer)
                        val statusStyle = TextStyle.`copy_p1EtxEg$default`(
                            TextStyle.`copy_p1EtxEg$default`(
                                Dependencies.typography(composer).xs,
                                Dependencies.colorPalette(composer).textSecondary, 0L, null, null, 0L, 0, 0L, null, null, 16777214
                            ),
                            Dependencies.colorPalette(composer).textSecondary, 0L, null, null, 0L, 3, 0L, null, null, 16744446
                        )
                        BasicTextKt.BasicText_RWo7tUw(status, SizeKt.fillMaxWidth(companion, 1.0f), statusStyle, null, 0, false, 0, 0, composer, 48, 1016)
                        composer.end(false)
                    }
                    // Reads the stored check time with 0 as default, and Date below treats it as
                    // epoch milliseconds; zero or negative values count as never checked.
                    val lastUpdateCheck = ContextKt.rememberPreference("lastUpdateCheck", 0L, composer)
                    // Day, abbreviated month and 24-hour time, with month names from the device's
                    // default locale.
                    val format: DateFormat = SimpleDateFormat("dd MMM HH:mm", Locale.getDefault())
                    val checkedAt: String
                    // Each branch still opens and closes its own keyed group; in the else case the
                    // helper is handed the group key and the never-checked string resource.
                    if ((lastUpdateCheck.value as Number).toLong() > 0L) {
                        composer.startReplaceGroup(271546396)
                        composer.end(false)
                        checkedAt = format.format(Date((lastUpdateCheck.value as Number).toLong()))
                    } else {
                        checkedAt = `NetworkType$EnumUnboxingLocalUtility`.m(composer, 271547773, R.string.never_checked, composer, false)
                    }
                    val lastCheckText: String
                    // Same test repeated: when checked, the formatted time is inserted into the
                    // last-check string; when not, checkedAt goes unused and the line shows the
                    // never-checked text.
                    if ((lastUpdateCheck.value as Number).toLong() > 0L) {
                        composer.startReplaceGroup(271552520)
                        lastCheckText = Trace.stringResource(R.string.last_check, arrayOf<Any>(checkedAt), composer)
                        composer.end(false)
                    } else {
                        lastCheckText = `NetworkType$EnumUnboxingLocalUtility`.m(composer, 271554269, R.string.never_checked, composer, false)
                    }
                    val lastCheckStyle = TextStyle.`copy_p1EtxEg$default`(
                        TextStyle.`copy_p1EtxEg$default`(
                            Dependencies.typography(composer).xxs,
                            Dependencies.colorPalette(composer).textSecondary, 0L, null, null, 0L, 0, 0L, null, null, 16777214
                        ),
                        Color.`copy_wmQWz5c$default`(0.7f, Dependencies.colorPalette(composer).textSecondary), 0L,
                        null, null, 0L, 3, 0L, null, null, 16744446
                    )
                    // The smallest of the three lines uses xxs size and the secondary color at 70%
                    // alpha, and its padding mask leaves only the 4 dp top inset set, separating
                    // it from the status line.
                    BasicTextKt.BasicText_RWo7tUw(
                        lastCheckText,
                        OffsetKt.`padding_qDBjuR0$default`(SizeKt.fillMaxWidth(companion, 1.0f), 0.0f, 4.0f, 0.0f, 0.0f, 13),
                        lastCheckStyle, null, 0, false, 0, 0, composer, 48, 1016
                    )
                    // Ends the inner column node.
                    composer.end(true)
                    // Weight 1 with fill set takes all remaining height of the outer column, which
                    // pushes the card to its bottom edge.
                    OffsetKt.Spacer(composer, LayoutWeightElement(1.0f, true))
                    // A 36 dp full-width bar is clipped to the app's roundness shape before
                    // clickable is applied, so the click feedback is drawn inside the clipped
                    // outline.
                    val buttonModifier = BlurKt.clip(
                        SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(companion, 1.0f), 36.0f),
                        Dependencies.uiRoundnessShape(composer)
                    )
                    // The click callback built from controller is cached and rebuilt only when the
                    // controller instance changes or nothing is stored yet, so recompositions keep
                    // passing clickable the same lambda.
                    val changedInstance = composer.changedInstance(controller)
                    var onClick = composer.rememberedValue()
                    if (changedInstance || onClick === `Composer$Companion`.Empty) {
                        onClick = `NavController$$ExternalSyntheticLambda1`(controller, 21)
                        composer.updateRememberedValue(onClick)
                    }
                    val clickableModifier = ImageKt.`clickable_oSLSa3U$default`(15, buttonModifier, null, onClick as Function0<*>, false)
                    val cardColors = CardKt.cardColors_ro_MJ88(Dependencies.colorPalette(composer).accent, composer, 24576)
                    // The card reuses the roundness shape with accent container colors, and its
                    // inner content comes from a lambda held in AboutKt.
                    CardKt.Card(
                        clickableModifier, Dependencies.uiRoundnessShape(composer), cardColors, null, null,
                        AboutKt.`_lambda$_1065970565`, composer, 196608, 24
                    )
                    // Closes the content replace group first and then the outer column node, the
                    // reverse of their opening order.
                    composer.end(false)
                    composer.end(true)
                } else {
                    // Skipped: the output composed earlier for this group stays as it is.
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                // Same skip test as the update card.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The section content is wrapped by rememberComposableLambda under a fixed
                    // key, so the lambda instance survives recompositions while capturing
                    // controller.
                    AboutKt.SettingsSectionCard(
                        Trace.stringResource(R.string.settings_reset, composer),
                        R.drawable.refresh,
                        Expect_jvmKt.rememberComposableLambda(
                            -664432797, true,
                            NavigationDestinationContent(controller, 14), composer
                        ),
                        null, null, composer, 384, 24
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
