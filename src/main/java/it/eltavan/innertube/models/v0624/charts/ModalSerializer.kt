/*
 * Converts Modal to and from any kotlinx.serialization format as an object with one optional
 * nullable field, modalWithTitleAndButtonRenderer. The nested value is delegated to
 * ModalWithTitleAndButtonRendererSerializer. deserialize reads the field in sequential or indexed
 * mode, sets a one-bit mask when it is read, and gives the mask and value to the Modal
 * constructor. serialize writes the field only when it is non-null or the encoder asks for
 * defaults.
 */
package it.eltavan.innertube.models.v0624.charts

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

@OptIn(InternalSerializationApi::class)
object ModalSerializer : GeneratedSerializer<Modal> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("it.eltavan.innertube.models.v0624.charts.Modal") {
        // The key is modalWithTitleAndButtonRenderer; inside this serializer the same value is
        // held in a local variable named renderer.
        element("modalWithTitleAndButtonRenderer", ModalWithTitleAndButtonRendererSerializer.nullable.descriptor, isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(ModalWithTitleAndButtonRendererSerializer.nullable)

    override fun deserialize(decoder: Decoder): Modal {
        // The mask is 0 if the key never appears and 1 once it has been read.
        var bitMask0 = 0
        var renderer: ModalWithTitleAndButtonRenderer? = null

        val descriptor = descriptor
        val decoder1 = decoder.beginStructure(descriptor)
        // In sequential mode the one element is read in order and the mask is set to 1 directly.
        if (decoder1.decodeSequentially()) {
            renderer = decoder1.decodeNullableSerializableElement(
                descriptor,
                0,
                ModalWithTitleAndButtonRendererSerializer,
                renderer
            )
            bitMask0 = 1
        } else {
            var reading = true
            while (reading) {
                val elementIndex = decoder1.decodeElementIndex(descriptor)
                if (elementIndex != -1) {
                    // Only index 0 exists. Any other index raises SerializationException, and -1
                    // ends the loop.
                    if (elementIndex != 0) throw SerializationException("An unknown field for index $elementIndex")
                    // The mask is set before reading, and a repeat of the key passes the earlier
                    // renderer as the previous value.
                    bitMask0 = 1
                    renderer =
                        decoder1.decodeNullableSerializableElement(
                            descriptor,
                            0,
                            ModalWithTitleAndButtonRendererSerializer,
                            renderer
                        )
                } else {
                    reading = false
                }
            }
        }
        // The decoder is closed in both modes before the Modal is constructed.
        decoder1.endStructure(descriptor)
        return Modal(bitMask0, renderer)
    }

    override fun serialize(encoder: Encoder, value: Modal) {
        // The property name is modalWithTitleAndButtonRenderer, which matches the descriptor key.
        val renderer = value.modalWithTitleAndButtonRenderer
        val descriptor = descriptor
        val encoder1 = encoder.beginStructure(descriptor)
        // A null renderer is omitted unless the encoder asks for default values to be written.
        if (encoder1.shouldEncodeElementDefault(descriptor, 0) || renderer != null) {
            encoder1.encodeNullableSerializableElement(
                descriptor,
                0,
                ModalWithTitleAndButtonRendererSerializer,
                renderer
            )
        }
        encoder1.endStructure(descriptor)
    }

}
