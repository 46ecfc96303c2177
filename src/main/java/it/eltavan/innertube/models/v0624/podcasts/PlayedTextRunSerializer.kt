/*
 * Encodes and decodes PlayedTextRun as a structure with two optional, nullable elements: a
 * TextEnum at index 0 and a Long text color at index 1. The descriptor's element order sets those
 * indices, and childSerializers, deserialize and serialize rely on the same order. Decoding fills
 * whichever of the two are present and leaves the rest null. Encoding writes each one only when it
 * is non-null or defaults are requested.
 */
package it.eltavan.innertube.models.v0624.podcasts

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object PlayedTextRunSerializer : GeneratedSerializer<PlayedTextRun> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("it.eltavan.innertube.models.v0624.podcasts.PlayedTextRun") {
        element("text", TextEnum.serializer().nullable.descriptor, isOptional = true)
        element("textColor", Long.serializer().nullable.descriptor, isOptional = true)
    }

    /**
     * Order matches the descriptor: index 0 is TextEnum and index 1 is Long.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            TextEnum.serializer().nullable,
            Long.serializer().nullable
        )
    }

    override fun deserialize(decoder: Decoder): PlayedTextRun {
        var bitMask0 = 0

        var local0: TextEnum? = null
        var local1: Long? = null
        val input = decoder.beginStructure(descriptor)
        // Sequential mode reads index 0 and then index 1 with no index lookups, which is correct
        // only because the format promises that order.
        if (input.decodeSequentially()) {
            local0 = input.decodeNullableSerializableElement(descriptor, 0, TextEnum.serializer(), local0)
            bitMask0 = 1
            local1 = input.decodeNullableSerializableElement(descriptor, 1, Long.serializer(), local1)
            bitMask0 = bitMask0 or 2
        } else {
            var readDone = false
            while (!readDone) {
                val index = input.decodeElementIndex(descriptor)
                // Keys may arrive in any order. An index outside 0 and 1 throws
                // SerializationException.
                when (index) {
                    CompositeDecoder.DECODE_DONE -> readDone = true
                    0 -> {
                        local0 = input.decodeNullableSerializableElement(descriptor, 0, TextEnum.serializer(), local0)
                        bitMask0 = bitMask0 or 1
                    }
                    1 -> {
                        // A repeated textColor key keeps the last value decoded.
                        local1 = input.decodeNullableSerializableElement(descriptor, 1, Long.serializer(), local1)
                        bitMask0 = bitMask0 or 2
                    }
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }
        input.endStructure(descriptor)
        // Constructor arguments follow index order, text first and then textColor. Input with
        // neither key gives PlayedTextRun(null, null).
        return PlayedTextRun(local0, local1)
    }

    override fun serialize(encoder: Encoder, value: PlayedTextRun) {
        val output = encoder.beginStructure(descriptor)
        // Both values are read up front, but they are written below in index order, text before
        // textColor, whatever the order they were read in.
        val valueOfInput = value.textColor
        val valueOfInput1 = value.text
        if (output.shouldEncodeElementDefault(descriptor, 0) || valueOfInput1 != null) {
            output.encodeNullableSerializableElement(descriptor, 0, TextEnum.serializer(), valueOfInput1)
        }
        // Example: with text set, textColor null and defaults off, only the text key is written.
        if (output.shouldEncodeElementDefault(descriptor, 1) || valueOfInput != null) {
            output.encodeNullableSerializableElement(descriptor, 1, Long.serializer(), valueOfInput)
        }
        output.endStructure(descriptor)
    }
}
