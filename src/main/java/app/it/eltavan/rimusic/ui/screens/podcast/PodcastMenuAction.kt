/*
 * Packs six untyped captured values and a classId into one no-argument callback, casting the
 * values back to each branch's expected types at call time. classId 0 builds a menu with
 * podcastMenu and shows it through MenuState.display. classId 1 updates a SaveableHolder and
 * re-registers it when its registry or key changed. Any other classId closes the menu, copies an
 * Instance's API base URL and name into two string states, and clears two boolean states. A slot
 * holding the wrong type for the chosen classId throws ClassCastException.
 */
package app.it.eltavan.rimusic.ui.screens.podcast

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.navigation.NavHostController

import app.it.eltavan.rimusic.ui.components.MenuState

import it.eltavan.piped.models.Instance

// Shared callback; classId selects which of the captured actions runs
class PodcastMenuAction(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val sixth: Any?,
    private val classId: Int
) : Function0<Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (classId) {
            0 -> {
                val menuState = first as MenuState
                val navController = second as NavHostController
                val firstState = third as MutableState<*>
                val secondState = fourth as MutableState<*>
                val thirdState = fifth as MutableState<*>
                val intState = sixth as MutableIntState
                val content = podcastMenu(
                    menuState, navController, firstState, secondState, thirdState, intState
                )
                menuState.display(content)
            }
            1 -> {
                val holder = first as SaveableHolder<Any?>
                val saver = second as Saver<Any?, Any>
                val registry = third as SaveableStateRegistry?
                val key = fourth as String
                // fifth is not cast because it is stored as holder.value exactly as given.
                val inputs = sixth as Array<Any?>
                var registryChanged = false
                var changed: Boolean
                // The registry is compared by identity (!==) but the key by equality (!=), so an
                // equal key string in a new String object does not count as a change.
                if (holder.registry !== registry) {
                    holder.registry = registry
                    registryChanged = true
                }
                // Example: with the same registry and the key going from "a" to "b", changed is
                // true. With the same key and a new registry, changed comes from registryChanged.
                if (holder.key != key) {
                    holder.key = key
                    changed = true
                } else {
                    changed = registryChanged
                }
                // saver, value and inputs are overwritten on every call, and changing them alone
                // never triggers re-registration.
                holder.saver = saver
                holder.value = fifth
                holder.inputs = inputs
                // A holder whose entry is still null is only updated here and is not registered by
                // this branch.
                val entry = holder.entry
                // Re-register under the new registry or key
                if (entry != null && changed) {
                    entry.unregister()
                    holder.entry = null
                    holder.register()
                }
            }
            else -> {
                val menuState = first as MenuState
                val instance = second as Instance
                val urlState = third as MutableState<String>
                val nameState = fourth as MutableState<String>
                val firstFlag = fifth as MutableState<Boolean>
                val secondFlag = sixth as MutableState<Boolean>
                menuState.isDisplayed = false
                // The base URL is stored as its toString() form.
                urlState.value = instance.apiBaseUrl.toString()
                nameState.value = instance.name
                firstFlag.value = false
                secondFlag.value = false
            }
        }
    }
}
