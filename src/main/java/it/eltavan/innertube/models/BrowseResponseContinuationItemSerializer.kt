/*
 * Serializes one browse continuation item. It has two optional, nullable renderers: a music
 * responsive list item renderer at index 0 and a continuation item renderer at index 1. Each
 * renderer is delegated to its own serializer, and the continuation side nests further into the
 * endpoint and command serializers. Nothing here requires exactly one renderer to be set: both,
 * either or neither may be decoded or encoded. The index numbering is shared by the descriptor,
 * childSerializers, deserialize and serialize.
 */
package it.eltavan.innertube.models

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

@Suppress("DuplicatedCode")
@OptIn(InternalSerializationApi::class)
object BrowseResponseContinuationItemSerializer : GeneratedSerializer<BrowseResponseContinuationItem> {
    /**
     * Both elements are optional, so a key may be missing from the input, and deserialize then
     * leaves that renderer null.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("it.eltavan.innertube.models.BrowseResponse.ContinuationItem") {
        element("musicResponsiveListItemRenderer", MusicResponsiveListItemRendererSerializer.nullable.descriptor, isOptional = true)
        element("continuationItemRenderer", BrowseResponseContinuationItemRendererSerializer.nullable.descriptor, isOptional = true)
    }

    /**
     * Order must match the descriptor's element indices: the music renderer serializer first, then
     * the continuation renderer serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            MusicResponsiveListItemRendererSerializer.nullable,
            BrowseResponseContinuationItemRendererSerializer.nullable,
        )
    }

    override fun deserialize(decoder: Decoder): BrowseResponseContinuationItem {
        val descriptor = descriptor
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        var musicResponsiveListItemRenderer: MusicResponsiveListItemRenderer? = null
        var continuationItemRenderer: BrowseResponseContinuationItemRenderer? = null

        // Taken only when the format declares that all elements come in index order. Each renderer
        // is then read once, with null as the old value.
        if (composite.decodeSequentially()) {
            musicResponsiveListItemRenderer = composite.decodeNullableSerializableElement(
                descriptor,
                0,
                MusicResponsiveListItemRendererSerializer,
                null
            )
            continuationItemRenderer = composite.decodeNullableSerializableElement(
                descriptor,
                1,
                BrowseResponseContinuationItemRendererSerializer,
                null
            )
        } else {
            var loop = true
            while (loop) {
                // Keys can appear in any order. A renderer whose key never appears stays null. A
                // repeated key receives the earlier value as its old value. Indices outside 0 and
                // 1 throw SerializationException.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> loop = false
                    0 -> musicResponsiveListItemRenderer = composite.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        MusicResponsiveListItemRendererSerializer,
                        musicResponsiveListItemRenderer
                    )
                    1 -> continuationItemRenderer = composite.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        BrowseResponseContinuationItemRendererSerializer,
                        continuationItemRenderer
                    )
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }
        // Ends the structure begun above. This must follow the last element read so the decoder
        // finishes the object before the result is built.
        composite.endStructure(descriptor)

        // Both renderers are passed as decoded. If both keys appeared, both are set, and nothing
        // here rejects that.
        return BrowseResponseContinuationItem(
            musicResponsiveListItemRenderer = musicResponsiveListItemRenderer,
            continuationItemRenderer = continuationItemRenderer
        )
    }

    override fun serialize(encoder: Encoder, value: BrowseResponseContinuationItem) {
        // Destructures by component order, so the first component must be the music renderer and
        // the second the continuation renderer.
        val (musicResponsiveListItemRenderer, continuationItemRenderer) = value
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)

        // Writes the music renderer only when it is non-null or the format asks for default
        // values. Otherwise its key is omitted entirely.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || musicResponsiveListItemRenderer != null) {
            composite.encodeNullableSerializableElement(
                descriptor,
                0,
                MusicResponsiveListItemRendererSerializer,
                musicResponsiveListItemRenderer
            )
        }
        // The same rule applies to index 1. For example, an item with only a continuation
        // renderer, encoded by a format whose shouldEncodeElementDefault returns false, writes
        // just the continuationItemRenderer key.
        if (composite.shouldEncodeElementDefault(descriptor, 1) || continuationItemRenderer != null) {
            composite.encodeNullableSerializableElement(
                descriptor,
                1,
                BrowseResponseContinuationItemRendererSerializer,
                continuationItemRenderer
            )
        }
        composite.endStructure(descriptor)
    }
}
