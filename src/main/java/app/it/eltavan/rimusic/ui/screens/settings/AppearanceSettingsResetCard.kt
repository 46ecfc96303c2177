/*
 * Builds the settings-reset section as a composable body that shows SettingsSectionCard with the
 * settings_reset title and the refresh drawable. Its content is AppearanceSettingsResetContent,
 * built from the stored Search and NavHostController plus an id chosen from classId. One class
 * therefore serves two variants that differ only in that id and in the remember key of the lambda.
 */
package app.it.eltavan.rimusic.ui.screens.settings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.navigation.NavHostController
import androidx.tracing.Trace

import app.solveren.android.components.tab.Search

import com.nevar.nzik.R

class AppearanceSettingsResetCard(val search: Search, val navController: NavHostController, val classId: Int) : Function3<AnimatedVisibilityScope, GapComposer, Int, Unit> {

    override fun invoke(  scope: AnimatedVisibilityScope,  composer: GapComposer,  flags: Int) {
        // A classId of 0 yields content id 0. Every other value, such as 3 or -1, yields content
        // id 1 under a different remember key.
        when (classId) {
            0 -> {
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    SettingsSectionCard(Trace.stringResource(R.string.settings_reset, composer),
                        R.drawable.refresh,
                        Expect_jvmKt.rememberComposableLambda(-447803450, true,
                            AppearanceSettingsResetContent(search, navController, 0), composer),
                        null, null, composer, 384, 24)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // This branch uses the same skip test as the first one, so both variants run or
                // skip for the same flag values.
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    SettingsSectionCard(Trace.stringResource(R.string.settings_reset, composer),
                        R.drawable.refresh,
                        Expect_jvmKt.rememberComposableLambda(823692000, true,
                            AppearanceSettingsResetContent(search, navController, 1), composer),
                        null, null, composer, 384, 24)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }

}
