/*
 * Turns PlaybackProgress into a one-element structure and back, the element being an optional,
 * nullable MusicPlaybackProgressRenderer at index 0. Descriptor order defines that index,
 * childSerializers lists the matching serializer, and both deserialize and serialize pass index 0
 * with the same descriptor. Missing input leaves the renderer null, and a null renderer is not
 * written unless defaults are encoded.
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
object PlaybackProgressSerializer : GeneratedSerializer<PlaybackProgress> {
    /**
     * Keys in the format come from these strings, so renaming the Kotlin property does not change
     * them.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("it.eltavan.innertube.models.v0624.podcasts.PlaybackProgress") {
        element("musicPlaybackProgressRenderer", MusicPlaybackProgressRenderer.serializer().nullable.descriptor, isOptional = true)
    }

    /**
     * Must list one serializer per element, in descriptor order.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            MusicPlaybackProgressRenderer.serializer().nullable
        )
    }

    override fun deserialize(decoder: Decoder): PlaybackProgress {
        var bitMask0 = 0

        var local0: MusicPlaybackProgressRenderer? = null
        val input = decoder.beginStructure(descriptor)
        // Sequential formats deliver every element in order, so element 0 is decoded directly.
        if (input.decodeSequentially()) {
            local0 = input.decodeNullableSerializableElement(descriptor, 0, MusicPlaybackProgressRenderer.serializer(), local0)
            bitMask0 = 1
        } else {
            var readDone = false
            while (!readDone) {
                // The loop ends only on DECODE_DONE. Any index other than 0 throws
                // SerializationException.
                val index = input.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> readDone = true
                    0 -> {
                        local0 = input.decodeNullableSerializableElement(descriptor, 0, MusicPlaybackProgressRenderer.serializer(), local0)
                        bitMask0 = bitMask0 or 1
                    }
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }
        input.endStructure(descriptor)
        // An input object with no keys yields PlaybackProgress(null).
        return PlaybackProgress(local0)
    }

    override fun serialize(encoder: Encoder, value: PlaybackProgress) {
        val output = encoder.beginStructure(descriptor)
        val valueOfInput = value.musicPlaybackProgressRenderer
        // Example: for a value whose renderer is null, the element is skipped unless the format
        // encodes defaults, in which case an explicit null is written.
        if (output.shouldEncodeElementDefault(descriptor, 0) || valueOfInput != null) {
            output.encodeNullableSerializableElement(descriptor, 0, MusicPlaybackProgressRenderer.serializer(), valueOfInput)
        }
        output.endStructure(descriptor)
    }
}
