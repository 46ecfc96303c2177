/*
 * Serializes Tab as a structure with a single optional, nullable element, tabRenderer, at index 0,
 * and delegates its body to TabRendererSerializer. deserialize reads that one element, either
 * directly or through the index loop. serialize writes it only when it is non-null or defaults are
 * requested.
 */
package it.eltavan.innertube.models.v0624.podcasts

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

@OptIn(InternalSerializationApi::class)
internal object TabSerializer : GeneratedSerializer<Tab> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("it.eltavan.innertube.models.v0624.podcasts.Tab") {
        // Using TabRendererSerializer.nullable here ties the descriptor to the same child
        // serializer that the read and write paths use.
        element("tabRenderer", TabRendererSerializer.nullable.descriptor, isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        TabRendererSerializer.nullable
    )

    override fun deserialize(decoder: Decoder): Tab {
        var tabRenderer: TabRenderer? = null

        with(decoder.beginStructure(descriptor)) {
            when (decodeSequentially()) {
                true -> {
                    tabRenderer = decodeNullableSerializableElement(descriptor, 0, TabRendererSerializer)
                }
                else -> while (true) {
                    // Any index other than 0 or DECODE_DONE throws. A missing tabRenderer key
                    // leaves the Tab with a null renderer.
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            tabRenderer = decodeNullableSerializableElement(descriptor, 0, TabRendererSerializer, tabRenderer)
                        }
                        else -> throw SerializationException("An unknown field for index $index")
                    }
                }
            }
            endStructure(descriptor)
        }

        return Tab(
            tabRenderer
        )
    }

    override fun serialize(encoder: Encoder, value: Tab) {
        val tabRenderer = value.tabRenderer

        with(encoder.beginStructure(descriptor)) {
            // In JSON without encodeDefaults, a Tab whose tabRenderer is null encodes as an empty
            // object.
            if (shouldEncodeElementDefault(descriptor, 0) || tabRenderer != null) {
                encodeNullableSerializableElement(descriptor, 0, TabRendererSerializer, tabRenderer)
            }
            endStructure(descriptor)
        }
    }
}
