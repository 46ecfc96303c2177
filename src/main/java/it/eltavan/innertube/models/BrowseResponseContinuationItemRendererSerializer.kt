/*
 * Serializes a continuation item renderer by hand. It has two optional, nullable fields: trigger
 * at index 0 and continuationEndpoint at index 1. The endpoint is delegated to
 * BrowseResponseContinuationEndpointSerializer, so this descriptor embeds that serializer's
 * descriptor. Decoding opens the structure, fills the fields either in fixed order or by index,
 * closes the structure and builds the renderer. Encoding writes each non-null field under the same
 * indices.
 */
package it.eltavan.innertube.models

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

@Suppress("DuplicatedCode")
@OptIn(InternalSerializationApi::class)
object BrowseResponseContinuationItemRendererSerializer : GeneratedSerializer<BrowseResponseContinuationItemRenderer> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("it.eltavan.innertube.models.BrowseResponse.ContinuationItemRenderer") {
        // Index 0 is trigger and index 1 is continuationEndpoint. deserialize, serialize and
        // childSerializers use the same numbering.
        element("trigger", String.serializer().nullable.descriptor, isOptional = true)
        element("continuationEndpoint", BrowseResponseContinuationEndpointSerializer.nullable.descriptor, isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer().nullable,
            BrowseResponseContinuationEndpointSerializer.nullable,
        )
    }

    override fun deserialize(decoder: Decoder): BrowseResponseContinuationItemRenderer {
        val descriptor = descriptor
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        var trigger: String? = null
        var continuationEndpoint: BrowseResponseContinuationEndpoint? = null

        // On the sequential path both elements are read in index order without consulting
        // decodeElementIndex, and null is passed as the old value.
        if (composite.decodeSequentially()) {
            trigger = composite.decodeNullableSerializableElement(
                descriptor,
                0,
                String.serializer(),
                null
            )
            continuationEndpoint = composite.decodeNullableSerializableElement(
                descriptor,
                1,
                BrowseResponseContinuationEndpointSerializer,
                null
            )
        } else {
            var loop = true
            while (loop) {
                // Each index says which field the next value belongs to. An absent field stays
                // null, a repeated one is decoded again with its previous value, and unknown
                // indices throw.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> loop = false
                    0 -> trigger = composite.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        String.serializer(),
                        trigger
                    )
                    1 -> continuationEndpoint = composite.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        BrowseResponseContinuationEndpointSerializer,
                        continuationEndpoint
                    )
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }
        // Must run after the loop or the sequential reads, before the object is built, so the
        // decoder closes the structure it opened.
        composite.endStructure(descriptor)

        return BrowseResponseContinuationItemRenderer(
            trigger = trigger,
            continuationEndpoint = continuationEndpoint
        )
    }

    override fun serialize(encoder: Encoder, value: BrowseResponseContinuationItemRenderer) {
        // Destructuring depends on the value's component order: trigger, then
        // continuationEndpoint.
        val (trigger, continuationEndpoint) = value
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)

        // A null trigger is skipped unless the format wants defaults written. A non-null trigger
        // is always written.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || trigger != null) {
            composite.encodeNullableSerializableElement(
                descriptor,
                0,
                String.serializer(),
                trigger
            )
        }
        // A non-null endpoint is written through the nested endpoint serializer. A null one is
        // written only if the format encodes defaults.
        if (composite.shouldEncodeElementDefault(descriptor, 1) || continuationEndpoint != null) {
            composite.encodeNullableSerializableElement(
                descriptor,
                1,
                BrowseResponseContinuationEndpointSerializer,
                continuationEndpoint
            )
        }
        composite.endStructure(descriptor)
    }
}
