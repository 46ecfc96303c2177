/*
 * Maps one argument to a result chosen by classId, so callers get a Modifier, an Int, a String, a
 * content transition or Unit depending on the id. Modifier ids return a new Modifier with a
 * marquee, 3 dp padding or password semantics. Ids 8 and 9 halve an Int, 18 and 21 read an
 * Innertube item's name, and 0, 2 and 26 only check the argument's type. Id 12 relies on id 13 for
 * its semantics block.
 */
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
 * One behaviour per classId. Most ids add a marquee to the given Modifier, so the value's type must
 * match the id.
 */
class MainActivityTransform(
    private val classId: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        when (classId) {
            0 -> {
                // Throws for null or a non-Float; otherwise the value is dropped and Unit
                // returned.
                value as Float
                Unit
            }
            1 ->
                (value as Modifier).basicMarquee()

            2 -> {
                value as ActivityResult
                Unit
            }
            // Adds 3 dp on the left and right only, with no marquee.
            3 ->
                (value as Modifier).padding(horizontal = 3.dp)

            4 ->
                (value as Modifier).basicMarquee()

            5 ->
                (value as Modifier).basicMarquee()

            6 ->
                (value as Modifier).basicMarquee()

            // Ignores value. Every part lasts 300 ms, so the slide and the fade finish together.
            7 -> {
                // Slide in from half the height below and out to half above, fading along
                (
                    slideInVertically(animationSpec = tween(300)) {
                        // it is the content's full height, so a 100 px item starts 50 px below its
                        // place.
                        it / 2
                    }.plus(fadeIn(animationSpec = tween(300)))
                ) togetherWith (
                    slideOutVertically(animationSpec = tween(300)) {
                        -it / 2
                    }.plus(fadeOut(animationSpec = tween(300)))
                )
            }
            // Integer division truncates towards zero: 101 gives 50 and -101 gives -50.
            8 ->
                (value as Int) / 2

            // Negation applies before division, so 101 gives -50, the same as id 8's result
            // negated.
            9 ->
                -(value as Int) / 2

            10 ->
                (value as Modifier).basicMarquee()

            11 ->
                (value as Modifier).basicMarquee()

            12 ->
                (value as Modifier).semantics(false) {
                    // Builds the block by re-entering this class with id 13 on the semantics
                    // receiver; the false keeps descendants' semantics unmerged.
                    MainActivityTransform(
                        13,
                    ).invoke(this)
                }

            13 -> {
                (value as SemanticsPropertyReceiver).set(SemanticsProperties.Password, Unit)
                Unit
            }
            14 ->
                (value as Modifier).basicMarquee()

            15 ->
                (value as Modifier).basicMarquee()

            16 ->
                (value as Modifier).basicMarquee()

            17 ->
                (value as Modifier).basicMarquee()

            18 -> {
                (value as Innertube.Info<*>).name ?: ""
            }
            19 ->
                (value as Modifier).basicMarquee()

            20 ->
                (value as Modifier).basicMarquee()

            21 -> {
                (value as Innertube.Info<*>).name ?: ""
            }
            22 ->
                (value as Modifier).basicMarquee()

            23 ->
                (value as Modifier).basicMarquee()

            24 ->
                (value as Modifier).basicMarquee()

            25 ->
                (value as Modifier).basicMarquee()

            26 -> {
                // Same as id 2: only the ActivityResult cast can fail.
                value as ActivityResult
                Unit
            }
            27 ->
                (value as Modifier).basicMarquee()

            28 ->
                (value as Modifier).basicMarquee()

            else ->
                (value as Modifier).basicMarquee()
        }
}
