/*
 * Converts ModalEndpoint to and from any kotlinx.serialization format as an object with one
 * optional nullable field, modal. That field's content is read and written by ModalSerializer, so
 * a ModalEndpoint nests a Modal. deserialize sets a one-bit mask when modal is read and passes it
 * with the value to the ModalEndpoint constructor. serialize skips a null modal unless the encoder
 * asks for defaults.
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
object ModalEndpointSerializer : GeneratedSerializer<ModalEndpoint> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("it.eltavan.innertube.models.v0624.charts.ModalEndpoint") {
            // The only element is marked optional, so input without a modal key still decodes;
            // that gives a mask of 0 and a null modal.
            element("modal", ModalSerializer.nullable.descriptor, isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(ModalSerializer.nullable)

    override fun deserialize(decoder: Decoder): ModalEndpoint {
        // The mask stays 0 when the key is absent and becomes 1 once modal is read, even if the
        // value read is null.
        var bitMask0 = 0
        var modal: Modal? = null

        val descriptor = descriptor
        val decoder1 = decoder.beginStructure(descriptor)
        // In sequential mode the single element is read once and the mask is set to 1 without
        // consulting indices.
        if (decoder1.decodeSequentially()) {
            modal =
                decoder1.decodeNullableSerializableElement(descriptor, 0, ModalSerializer, modal)
            bitMask0 = 1
        } else {
            var reading = true
            while (reading) {
                val elementIndex = decoder1.decodeElementIndex(descriptor)
                if (elementIndex != -1) {
                    // Index 0 is the only element. Any other index raises SerializationException.
                    if (elementIndex != 0) throw SerializationException("An unknown field for index $elementIndex")
                    // A repeated modal key reads again with the earlier value passed as the
                    // previous value, and the mask stays 1.
                    bitMask0 = 1
                    modal =
                        decoder1.decodeNullableSerializableElement(descriptor, 0, ModalSerializer, modal)
                } else {
                    reading = false
                }
            }
        }
        // endStructure runs in both modes before the result is built.
        decoder1.endStructure(descriptor)
        return ModalEndpoint(bitMask0, modal)
    }

    override fun serialize(encoder: Encoder, value: ModalEndpoint) {
        val modal = value.modal
        val descriptor = descriptor
        val encoder1 = encoder.beginStructure(descriptor)
        // A null modal is left out unless the encoder asks for defaults to be written.
        if (encoder1.shouldEncodeElementDefault(descriptor, 0) || modal != null) {
            encoder1.encodeNullableSerializableElement(descriptor, 0, ModalSerializer, modal)
        }
        encoder1.endStructure(descriptor)
    }

}
