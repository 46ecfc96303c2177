/*
 * Holds a section-list continuation as two nullable lists of Any. @Contextual takes their element
 * serializer from the format's serializers module, which must register one for Any.
 */
package it.eltavan.innertube.models

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("it.eltavan.innertube.models.BrowseResponse.ContinuationContents.SectionListContinuation")
data class BrowseResponseContinuationContentsSectionListContinuation(
    val contents: List<@Contextual Any>?,
    val continuations: List<@Contextual Any>?,
) {
    override fun toString(): String =
        "SectionListContinuation(contents=$contents, continuations=$continuations)"
}
