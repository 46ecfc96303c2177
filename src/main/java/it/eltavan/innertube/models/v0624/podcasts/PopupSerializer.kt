/*
 * Maps Popup to a structure holding a single optional, nullable MenuPopupRenderer at index 0, and
 * back. The descriptor names the element and fixes its index. childSerializers supplies its
 * serializer at the same position, and deserialize and serialize pass that index with the same
 * descriptor. An absent key decodes to a Popup with a null renderer.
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
object PopupSerializer : GeneratedSerializer<Popup> {
    /**
     * menuPopupRenderer is the key the format reads and writes, and isOptional allows input
     * without it.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("it.eltavan.innertube.models.v0624.podcasts.Popup") {
        element("menuPopupRenderer", MenuPopupRenderer.serializer().nullable.descriptor, isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            MenuPopupRenderer.serializer().nullable
        )
    }

    override fun deserialize(decoder: Decoder): Popup {
        var bitMask0 = 0

        var local0: MenuPopupRenderer? = null
        val input = decoder.beginStructure(descriptor)
        // Formats answering true guarantee index order, so the single element is read directly
        // without a loop.
        if (input.decodeSequentially()) {
            local0 = input.decodeNullableSerializableElement(descriptor, 0, MenuPopupRenderer.serializer(), local0)
            bitMask0 = 1
        } else {
            var readDone = false
            while (!readDone) {
                // Any index besides 0 throws SerializationException, which stops decoding.
                val index = input.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> readDone = true
                    0 -> {
                        // Repeated keys overwrite, so the last menuPopupRenderer decoded wins.
                        local0 = input.decodeNullableSerializableElement(descriptor, 0, MenuPopupRenderer.serializer(), local0)
                        bitMask0 = bitMask0 or 1
                    }
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }
        // Closes the structure opened by beginStructure before the result is built.
        input.endStructure(descriptor)
        return Popup(local0)
    }

    override fun serialize(encoder: Encoder, value: Popup) {
        val output = encoder.beginStructure(descriptor)
        val valueOfInput = value.menuPopupRenderer
        // Unless defaults are encoded, a Popup with no renderer produces an empty structure.
        if (output.shouldEncodeElementDefault(descriptor, 0) || valueOfInput != null) {
            output.encodeNullableSerializableElement(descriptor, 0, MenuPopupRenderer.serializer(), valueOfInput)
        }
        output.endStructure(descriptor)
    }
}
