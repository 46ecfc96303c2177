package app.solveren.android

import androidx.activity.result.ActivityResult
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import it.eltavan.innertube.Innertube

/**
 * One behaviour per classId. Most ids add a marquee to the given Modifier, so p1's type must match
 * the id.
 */
class MainActivityTransform(
    private val classId: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        when (classId) {
            // Only checks the type and drops the value. A wrong type throws; otherwise the result
            // is Unit.
            0 -> {
                p1 as Float
                Unit
            }
            1 ->
                (p1 as Modifier).basicMarquee()

            2 -> {
                p1 as ActivityResult
                Unit
            }
            3 ->
                (p1 as Modifier).padding(horizontal = 3.dp)

            4 ->
                (p1 as Modifier).basicMarquee()

            5 ->
                (p1 as Modifier).basicMarquee()

            6 ->
                (p1 as Modifier).basicMarquee()

            // Ignores p1. Every part lasts 300 ms, so the slide and the fade finish together.
            7 -> {
                // Slide in from half the height below and out to half above, fading along
                (
                    slideInVertically(animationSpec = tween(300)) {
                        it / 2
                    }.plus(fadeIn(animationSpec = tween(300)))
                ) togetherWith (
                    slideOutVertically(animationSpec = tween(300)) {
                        -it / 2
                    }.plus(fadeOut(animationSpec = tween(300)))
                )
            }
            // Integer division truncates toward zero, so 7 gives 3. Id 9 gives -3 for 7 because
            // the minus applies before dividing.
            8 ->
                (p1 as Int) / 2

            9 ->
                -(p1 as Int) / 2

            10 ->
                (p1 as Modifier).basicMarquee()

            11 ->
                (p1 as Modifier).basicMarquee()

            // Uses an id-13 instance to mark the node as a password field. false keeps descendant
            // semantics unmerged.
            12 ->
                (p1 as Modifier).semantics(false) {
                    MainActivityTransform(
                        13,
                    ).invoke(this)
                }

            13 -> {
                (p1 as SemanticsPropertyReceiver).set(SemanticsProperties.Password, Unit)
                Unit
            }
            14 ->
                (p1 as Modifier).basicMarquee()

            15 ->
                (p1 as Modifier).basicMarquee()

            16 ->
                (p1 as Modifier).basicMarquee()

            17 ->
                (p1 as Modifier).basicMarquee()

            // A null name becomes an empty string, so the result is never null.
            18 -> {
                (p1 as Innertube.Info<*>).name ?: ""
            }
            19 ->
                (p1 as Modifier).basicMarquee()

            20 ->
                (p1 as Modifier).basicMarquee()

            21 -> {
                (p1 as Innertube.Info<*>).name ?: ""
            }
            22 ->
                (p1 as Modifier).basicMarquee()

            23 ->
                (p1 as Modifier).basicMarquee()

            24 ->
                (p1 as Modifier).basicMarquee()

            25 ->
                (p1 as Modifier).basicMarquee()

            26 -> {
                p1 as ActivityResult
                Unit
            }
            27 ->
                (p1 as Modifier).basicMarquee()

            28 ->
                (p1 as Modifier).basicMarquee()

            else ->
                (p1 as Modifier).basicMarquee()
        }
}
