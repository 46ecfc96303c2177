/*
 * Reads and writes TabRenderer as a two-element structure, with content at index 0 and
 * trackingParams at index 1, both nullable and allowed to be absent. The descriptor,
 * childSerializers and the index branches of deserialize and serialize share that numbering, so
 * they must be kept in step. Decoded values collect in locals and become a TabRenderer only once
 * the structure is closed. Encoding writes an element only when it is non-null or the format
 * requests defaults.
 */
package it.eltavan.innertube.models.v0624.podcasts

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

@OptIn(InternalSerializationApi::class)
internal object TabRendererSerializer : GeneratedSerializer<TabRenderer> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("it.eltavan.innertube.models.v0624.podcasts.TabRenderer") {
        element("content", TabRendererContent.serializer().nullable.descriptor, isOptional = true)
        element("trackingParams", String.serializer().nullable.descriptor, isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        TabRendererContent.serializer().nullable,
        String.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): TabRenderer {
        var content: TabRendererContent? = null
        var trackingParams: String? = null

        with(decoder.beginStructure(descriptor)) {
            // When the decoder guarantees sequential order, both elements are read by fixed index.
            // Otherwise indices arrive one at a time until DECODE_DONE, and any index other than 0
            // or 1 raises SerializationException.
            when (decodeSequentially()) {
                true -> {
                    content = decodeNullableSerializableElement(descriptor, 0, TabRendererContent.serializer())
                    trackingParams = decodeNullableSerializableElement(descriptor, 1, String.serializer())
                }
                else -> while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            content = decodeNullableSerializableElement(descriptor, 0, TabRendererContent.serializer(), content)
                        }
                        1 -> {
                            trackingParams = decodeNullableSerializableElement(descriptor, 1, String.serializer(), trackingParams)
                        }
                        else -> throw SerializationException("An unknown field for index $index")
                    }
                }
            }
            // Must follow the last element read, so that the decoder leaves the object before
            // TabRenderer is built.
            endStructure(descriptor)
        }

        return TabRenderer(
            content,
            trackingParams
        )
    }

    override fun serialize(encoder: Encoder, value: TabRenderer) {
        // Properties are read in reverse order here, but elements are still written by index:
        // content first, then trackingParams.
        val trackingParams = value.trackingParams
        val content = value.content

        with(encoder.beginStructure(descriptor)) {
            if (shouldEncodeElementDefault(descriptor, 0) || content != null) {
                encodeNullableSerializableElement(descriptor, 0, TabRendererContent.serializer(), content)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || trackingParams != null) {
                encodeNullableSerializableElement(descriptor, 1, String.serializer(), trackingParams)
            }
            endStructure(descriptor)
        }
    }
}
