/*
 * Converts MusicMenuItemDividerRenderer to and from kotlinx.serialization formats using a
 * descriptor with one optional nullable Boolean element named hack. Decoding collects that element
 * into a local and builds the renderer once the structure ends, leaving hack null when the key is
 * absent. Encoding writes hack only when it is non-null or the format requests defaults.
 */
package it.eltavan.innertube.models.v0624.charts

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

// Serializer for MusicMenuItemDividerRenderer; its single field is optional and nullable
object MusicMenuItemDividerRendererSerializer : KSerializer<MusicMenuItemDividerRenderer> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("it.eltavan.innertube.models.v0624.charts.MusicMenuItemDividerRenderer") {
            element("hack", Boolean.serializer().nullable.descriptor, isOptional = true)
        }

    override fun deserialize(decoder: Decoder): MusicMenuItemDividerRenderer {
        return decoder.decodeStructure(descriptor) {
            var hack: Boolean? = null

            // Formats that guarantee ordered, complete input read index 0 directly instead of
            // looping over element indices.
            if (decodeSequentially()) {
                hack = decodeNullableSerializableElement(descriptor, 0, Boolean.serializer())
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            // A repeated hack key overwrites the earlier value; any index other
                            // than 0 or the end marker throws.
                            hack = decodeNullableSerializableElement(descriptor, 0, Boolean.serializer(), hack)
                        }
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw SerializationException("An unknown field for index $index")
                    }
                }
            }

            MusicMenuItemDividerRenderer(
                hack = hack
            )
        }
    }

    override fun serialize(encoder: Encoder, value: MusicMenuItemDividerRenderer) {
        val hack = value.hack
        encoder.encodeStructure(descriptor) {
            // For hack = null with default settings the output has no hack key at all, while hack
            // = false is still written, since only null is skipped.
            if (shouldEncodeElementDefault(descriptor, 0) || hack != null)
                encodeNullableSerializableElement(descriptor, 0, Boolean.serializer(), hack)
        }
    }
}
