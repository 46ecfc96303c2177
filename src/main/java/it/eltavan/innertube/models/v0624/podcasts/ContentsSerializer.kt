/*
 * Reads and writes Contents as a structure with a single optional, nullable element,
 * twoColumnBrowseResultsRenderer, whose body is handled by
 * TwoColumnBrowseResultsRendererSerializer. deserialize collects that value and a one-bit presence
 * mask and passes both to the Contents constructor. serialize writes the element only when it is
 * non-null or the encoder wants defaults.
 */
@file:OptIn(InternalSerializationApi::class)

package it.eltavan.innertube.models.v0624.podcasts

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

object ContentsSerializer: GeneratedSerializer<Contents> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor(
            "it.eltavan.innertube.models.v0624.podcasts.Contents"
        ) {
            // This is the only element, so any index other than 0 or DECODE_DONE throws
            // SerializationException.
            element("twoColumnBrowseResultsRenderer", TwoColumnBrowseResultsRendererSerializer.nullable.descriptor, isOptional = true)
        }

    /**
     * The single entry serves descriptor index 0. It is nullable, so an explicit null renderer
     * decodes without error.
     */
    override fun childSerializers():
            Array<KSerializer<*>> =
        arrayOf(
            TwoColumnBrowseResultsRendererSerializer.nullable
        )

    override fun deserialize(
        decoder: Decoder
    ): Contents {
        val dec = decoder.beginStructure(descriptor)
        // Bit 0 is set when the element was present in the input
        var bitMask0 = 0
        var local0: TwoColumnBrowseResultsRenderer? = null
        // In sequential mode index 0 is read exactly once and the element is marked present with
        // mask 1.
        if (dec.decodeSequentially()) {
            local0 = dec.decodeNullableSerializableElement(descriptor, 0, TwoColumnBrowseResultsRendererSerializer, null)
            bitMask0 = 1
        } else while (true) {
            // In keyed mode an absent key leaves both the mask and the local unchanged. For
            // example, an empty object yields Contents(0, null).
            when (val idx = dec.decodeElementIndex(descriptor)) {
                DECODE_DONE -> break
                0 -> {
                    bitMask0 = bitMask0 or 1
                    // A repeated key sets the same bit again and decodes with the earlier value
                    // passed as the previous value.
                    local0 = dec.decodeNullableSerializableElement(descriptor, 0, TwoColumnBrowseResultsRendererSerializer, local0)
                }

                else -> throw SerializationException("An unknown field for index $idx")
            }
        }
        dec.endStructure(descriptor)
        return Contents(bitMask0, local0)
    }

    override fun serialize(
        encoder: Encoder,
        value: Contents
    ) {
        val elemOutput = encoder.beginStructure(descriptor)
        val obj0 = value.twoColumnBrowseResultsRenderer
        // A null renderer is skipped unless shouldEncodeElementDefault returns true for index 0.
        // In that case an explicit null is written.
        if (elemOutput.shouldEncodeElementDefault(
                this.descriptor, 0
            ) || obj0 != null
        ) {
            elemOutput.encodeNullableSerializableElement(descriptor, 0,
                TwoColumnBrowseResultsRendererSerializer, obj0)
        }
        // Closes the structure opened by beginStructure, whether or not the element was written.
        elemOutput.endStructure(descriptor)
    }
}
