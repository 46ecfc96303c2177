/*
 * Serializes Runs.Run as a two-element structure in which text at index 0 and navigationEndpoint
 * at index 1 may both be null. This differs from RunSerializer, whose text is never null.
 * Deserialize takes either the sequential path or an indexed loop and marks each element it meets
 * in a bitmask, so an explicit null counts as present while a missing key fails.
 * ChildSerializerFactory id 0 wraps this object in a list serializer.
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

object RunsRunSerializer : GeneratedSerializer<Runs.Run> {
    override val descriptor: SerialDescriptor

    override fun childSerializers(): Array<KSerializer<*>> {
        // The order must match the descriptor indexes, and both entries are nullable to match the
        // two fields of Runs.Run.
        return arrayOf(String.serializer().nullable, NavigationEndpoint.serializer().nullable)
    }

    override fun deserialize(decoder: Decoder): Runs.Run {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var text: String? = null
        var navigationEndpoint: NavigationEndpoint? = null
        var seen = 0
        // In sequential mode the format gives both elements in order, so they are read directly
        // and seen is set to 3, both bits at once.
        if (compositeDecoder.decodeSequentially()) {
            text = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
            navigationEndpoint = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, NavigationEndpoint.serializer(), null)
            seen = 3
        } else {
            var decoding = true
            while (decoding) {
                val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)
                // -1 marks the end of the structure.
                if (decodeElementIndex == -1) {
                    decoding = false
                } else {
                    if (decodeElementIndex != 0) {
                        if (decodeElementIndex != 1) {
                            // The descriptor defines only indexes 0 and 1, so any other index is
                            // rejected.
                            throw SerializationException("An unknown field for index $decodeElementIndex")
                        }
                        navigationEndpoint = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, NavigationEndpoint.serializer(), navigationEndpoint)
                        seen = seen or 2
                    } else {
                        // Text is read through the nullable path, so an explicit JSON null gives a
                        // null text instead of a failure, and a repeated key overwrites the
                        // earlier value.
                        text = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, String.serializer(), text)
                        seen = seen or 1
                    }
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Both elements are required even though their values may be null
        if ((seen and 1) == 0) throw MissingFieldException("text", descriptor.serialName)
        // For example, {"text": null, "navigationEndpoint": null} sets seen to 3 and decodes,
        // while {"text": "a"} leaves seen at 1 and throws for navigationEndpoint.
        if ((seen and 2) == 0) throw MissingFieldException("navigationEndpoint", descriptor.serialName)
        // Both values go through as they are, with no cast, because the constructor accepts null
        // for each.
        return Runs.Run(text, navigationEndpoint)
    }

    override fun serialize(encoder: Encoder, run: Runs.Run) {
        val beginStructure = encoder.beginStructure(descriptor)
        // A null text is handed to the encoder through the nullable path, the same way as the
        // endpoint.
        beginStructure.encodeNullableSerializableElement(descriptor, 0, String.serializer(), run.text)
        beginStructure.encodeNullableSerializableElement(descriptor, 1, NavigationEndpoint.serializer(), run.navigationEndpoint)
        beginStructure.endStructure(descriptor)
    }

    init {
        // The order of element calls fixes indexes 0 and 1 used throughout. Both elements are
        // non-optional.
        descriptor = buildClassSerialDescriptor("it.eltavan.innertube.models.Runs.Run") {
            element("text", String.serializer().nullable.descriptor)
            element("navigationEndpoint", NavigationEndpoint.serializer().nullable.descriptor)
        }
    }
}
