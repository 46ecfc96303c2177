/*
 * Converts StraplineTextOneRun to and from kotlinx.serialization formats as a structure with two
 * optional, nullable elements: text at index 0 and navigationEndpoint at index 1. The descriptor,
 * childSerializers and both the read and write paths rely on that same index order, so adding or
 * moving a field means changing all four. Reading fills locals and builds the object only after
 * endStructure. Writing leaves out null fields unless the format asks for defaults.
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
internal object StraplineTextOneRunSerializer : GeneratedSerializer<StraplineTextOneRun> {
    /**
     * isOptional lets an input omit either key, and an omitted key leaves that property null.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("it.eltavan.innertube.models.v0624.podcasts.StraplineTextOneRun") {
        element("text", String.serializer().nullable.descriptor, isOptional = true)
        element("navigationEndpoint", FluffyNavigationEndpoint.serializer().nullable.descriptor, isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        FluffyNavigationEndpoint.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): StraplineTextOneRun {
        var text: String? = null
        var navigationEndpoint: FluffyNavigationEndpoint? = null

        with(decoder.beginStructure(descriptor)) {
            // Formats that promise every element in descriptor order take the first branch and
            // read index 0, then 1, with no lookups; others, such as JSON, report each key's index
            // in whatever order it arrives.
            when (decodeSequentially()) {
                true -> {
                    text = decodeNullableSerializableElement(descriptor, 0, String.serializer())
                    navigationEndpoint = decodeNullableSerializableElement(descriptor, 1, FluffyNavigationEndpoint.serializer())
                }
                else -> while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            // Passing the current value means that if a key appears twice, it is
                            // read again and the later value replaces the earlier one.
                            text = decodeNullableSerializableElement(descriptor, 0, String.serializer(), text)
                        }
                        1 -> {
                            navigationEndpoint = decodeNullableSerializableElement(descriptor, 1, FluffyNavigationEndpoint.serializer(), navigationEndpoint)
                        }
                        else -> throw SerializationException("An unknown field for index $index")
                    }
                }
            }
            endStructure(descriptor)
        }

        return StraplineTextOneRun(
            text,
            navigationEndpoint
        )
    }

    override fun serialize(encoder: Encoder, value: StraplineTextOneRun) {
        val navigationEndpoint = value.navigationEndpoint
        val text = value.text

        with(encoder.beginStructure(descriptor)) {
            // With a format that does not encode defaults, a null text is skipped entirely, so a
            // value with text "Play" and no endpoint writes only the text element.
            if (shouldEncodeElementDefault(descriptor, 0) || text != null) {
                encodeNullableSerializableElement(descriptor, 0, String.serializer(), text)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || navigationEndpoint != null) {
                encodeNullableSerializableElement(descriptor, 1, FluffyNavigationEndpoint.serializer(), navigationEndpoint)
            }
            endStructure(descriptor)
        }
    }
}
