/*
 * Holds a list of text runs, joins their text, and groups them at runs whose text is exactly " •
 * ".
 */
package it.eltavan.innertube.models

import kotlinx.serialization.Serializable

@Serializable
data class Runs(
    val runs: List<Run> = emptyList(),
) {
    @Serializable
    data class Run(
        val text: String?,
        val navigationEndpoint: NavigationEndpoint?,
    )

    /**
     * A run whose text is null adds nothing to the joined string.
     */
    val text: String
        get() = runs.joinToString("") { it.text.orEmpty() }

    /**
     * For runs [A, " • ", B, " • ", C], the indexes are [0,0,2,2,4,4], the pairs are (0,0), (2,2)
     * and (4,4), and the result is [[A],[B],[C]]. If there are no runs or only one, the index list
     * holds fewer than two entries, so the whole list comes back as a single group.
     */
    fun splitBySeparator(): List<List<Run>> {
        val runListTopIndexes = runs
            .foldIndexed(emptyList<Int>()) { i, acc, run ->
                acc + if (i == 0 || i == runs.size - 1) listOf(i) else if (run.text == " \u2022 ") listOf(i - 1, i + 1) else emptyList()
            }

        return runListTopIndexes.windowed(2, 2) { (start, end) ->
            runs.slice(start..end)
        }.takeIf { it.isNotEmpty() } ?: listOf(runs)
    }
}
