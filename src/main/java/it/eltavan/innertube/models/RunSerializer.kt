/*
 * Serializes Run as a two-element structure: index 0 is text, a String that is never null, and
 * index 1 is navigationEndpoint, which may be null. The init block builds the descriptor, and both
 * serialize and deserialize address elements by those two indexes. Decoding either reads both
 * elements in order or loops over indexes reported by the format, and it records each element it
 * sees in a bitmask. Decoding fails if either key is absent, even though the endpoint value itself
 * may be null.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package it.eltavan.innertube.models

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

object RunSerializer : GeneratedSerializer<Run> {
    /**
     * The init block assigns this, and the order of its element calls fixes index 0 for text and
     * index 1 for the endpoint.
     */
    override val descriptor: SerialDescriptor

    /**
     * The order must match the descriptor indexes: a plain String at 0 and a nullable
     * NavigationEndpoint at 1.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), NavigationEndpoint.serializer().nullable)
    }

    override fun deserialize(decoder: Decoder): Run {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var text: String? = null
        var navigationEndpoint: NavigationEndpoint? = null
        var seen = 0
        // In sequential mode the format supplies every element in index order, so both are read
        // directly and seen becomes 3, which is bit 1 for text ORed with bit 2 for the endpoint.
        if (compositeDecoder.decodeSequentially()) {
            text = compositeDecoder.decodeStringElement(descriptor, 0)
            navigationEndpoint = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, NavigationEndpoint.serializer(), null)
            seen = 3
        } else {
            var decoding = true
            while (decoding) {
                val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)
                // -1 is the decoder's end-of-structure marker, which stops the loop.
                if (decodeElementIndex == -1) {
                    decoding = false
                } else {
                    if (decodeElementIndex != 0) {
                        if (decodeElementIndex != 1) {
                            // Only indexes 0 and 1 exist in the descriptor, so any other index
                            // aborts decoding.
                            throw SerializationException("An unknown field for index $decodeElementIndex")
                        }
                        // The earlier value is passed in as the previous value, and if the key
                        // repeats, the new result replaces it.
                        navigationEndpoint = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, NavigationEndpoint.serializer(), navigationEndpoint)
                        seen = seen or 2
                    } else {
                        text = compositeDecoder.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Both elements are required
        if ((seen and 1) == 0) throw MissingFieldException("text", descriptor.serialName)
        // For example, input with only text leaves seen at 1, so (1 and 2) is 0 and this throws
        // for navigationEndpoint.
        if ((seen and 2) == 0) throw MissingFieldException("navigationEndpoint", descriptor.serialName)
        // The cast holds because bit 1 is set only after decodeStringElement has returned a
        // String.
        return Run(text as String, navigationEndpoint)
    }

    override fun serialize(encoder: Encoder, run: Run) {
        val beginStructure = encoder.beginStructure(descriptor)
        beginStructure.encodeStringElement(descriptor, 0, run.text)
        // The endpoint goes through the nullable path, so a null endpoint is passed to the encoder
        // rather than skipped here.
        beginStructure.encodeNullableSerializableElement(descriptor, 1, NavigationEndpoint.serializer(), run.navigationEndpoint)
        beginStructure.endStructure(descriptor)
    }

    init {
        descriptor = buildClassSerialDescriptor("it.eltavan.innertube.models.Run") {
            element("text", String.serializer().descriptor)
            element("navigationEndpoint", NavigationEndpoint.serializer().nullable.descriptor)
        }
    }
}
