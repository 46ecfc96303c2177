/*
 * Encodes and decodes Overlay as a structure with one optional, nullable element, a
 * MusicItemThumbnailOverlayRenderer at index 0. The descriptor, childSerializers, deserialize and
 * serialize all refer to that element by index 0, so they must change together. Each direction
 * opens the structure with beginStructure and closes it with endStructure.
 */
package it.eltavan.innertube.models.v0624.podcasts

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object OverlaySerializer : GeneratedSerializer<Overlay> {
    /**
     * The element name is the key used in the format, and isOptional lets input leave it out.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("it.eltavan.innertube.models.v0624.podcasts.Overlay") {
        element("musicItemThumbnailOverlayRenderer", MusicItemThumbnailOverlayRenderer.serializer().nullable.descriptor, isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            MusicItemThumbnailOverlayRenderer.serializer().nullable
        )
    }

    override fun deserialize(decoder: Decoder): Overlay {
        var bitMask0 = 0

        // Stays null when the key is absent, which gives Overlay(null).
        var local0: MusicItemThumbnailOverlayRenderer? = null
        val input = decoder.beginStructure(descriptor)
        // When the format promises all elements in index order, element 0 is read once without
        // asking for its index.
        if (input.decodeSequentially()) {
            local0 = input.decodeNullableSerializableElement(descriptor, 0, MusicItemThumbnailOverlayRenderer.serializer(), local0)
            bitMask0 = 1
        } else {
            var readDone = false
            while (!readDone) {
                // Any index other than 0 throws SerializationException, so every element the
                // decoder reports is either read or rejected.
                val index = input.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> readDone = true
                    0 -> {
                        // If the key appears twice, the later value replaces the earlier one, and
                        // the current value is passed in as the previous one.
                        local0 = input.decodeNullableSerializableElement(descriptor, 0, MusicItemThumbnailOverlayRenderer.serializer(), local0)
                        bitMask0 = bitMask0 or 1
                    }
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }
        input.endStructure(descriptor)
        return Overlay(local0)
    }

    override fun serialize(encoder: Encoder, value: Overlay) {
        val output = encoder.beginStructure(descriptor)
        val valueOfInput = value.musicItemThumbnailOverlayRenderer
        // A null renderer is written only when the format is set to encode defaults. Otherwise the
        // key is left out, and decoding that output gives null again.
        if (output.shouldEncodeElementDefault(descriptor, 0) || valueOfInput != null) {
            output.encodeNullableSerializableElement(descriptor, 0, MusicItemThumbnailOverlayRenderer.serializer(), valueOfInput)
        }
        output.endStructure(descriptor)
    }
}
