/*
 * Converts DefaultServiceEndpoint to and from any kotlinx.serialization format as an object with
 * two optional nullable fields: a clickTrackingParams string and a nested ModalEndpoint, which is
 * delegated to ModalEndpointSerializer. deserialize reads the fields either in one fixed pass or
 * through an index loop. It records which fields were actually read in a bit mask and passes that
 * mask, along with the values, to the DefaultServiceEndpoint constructor. serialize writes a field
 * only when it is non-null or the encoder asks for defaults. Every element call sits between
 * beginStructure and endStructure on the same descriptor.
 */
package it.eltavan.innertube.models.v0624.charts

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

/**
 * Serializer for DefaultServiceEndpoint. The indices 0 and 1 used below must match the order of
 * the element calls and of childSerializers.
 */
@OptIn(InternalSerializationApi::class)
object DefaultServiceEndpointSerializer : GeneratedSerializer<DefaultServiceEndpoint> {
    /**
     * Both elements are marked optional, so a format may leave either key out of the input; the
     * descriptor's name is the identifier formats see for this class.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("it.eltavan.innertube.models.v0624.charts.DefaultServiceEndpoint") {
        element("clickTrackingParams", String.serializer().nullable.descriptor, isOptional = true)
        element("modalEndpoint", ModalEndpointSerializer.nullable.descriptor, isOptional = true)
    }

    /**
     * The order here is index 0 then index 1, the same as the element calls in the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer().nullable,
            ModalEndpointSerializer.nullable,
        )
    }

    override fun deserialize(decoder: Decoder): DefaultServiceEndpoint {
        // Bit 0 (value 1) means clickTrackingParams was read and bit 1 (value 2) means
        // modalEndpoint was read; for example, input with only modalEndpoint ends with 2, and
        // input with both ends with 3.
        var bitMask0 = 0
        var clickTrackingParams: String? = null
        var modalEndpoint: ModalEndpoint? = null

        val descriptor = descriptor
        val decoder1 = decoder.beginStructure(descriptor)
        // When the decoder reports sequential mode, it supplies every element once in descriptor
        // order, so both are read without asking for indices and the mask is set to 3 directly.
        if (decoder1.decodeSequentially()) {
            clickTrackingParams = decoder1.decodeNullableSerializableElement(descriptor, 0, String.serializer(), clickTrackingParams)
            modalEndpoint = decoder1.decodeNullableSerializableElement(descriptor, 1, ModalEndpointSerializer, modalEndpoint)
            bitMask0 = 3
        } else {
            var reading = true
            while (reading) {
                // A result of -1 means no elements remain, and it is the only way out of the loop.
                val elementIndex = decoder1.decodeElementIndex(descriptor)
                if (elementIndex != -1) {
                    if (elementIndex != 0) {
                        if (elementIndex != 1) {
                            throw SerializationException("An unknown field for index $elementIndex")
                        }
                        bitMask0 = bitMask0 or 2
                        // The current value is passed as the previous value, which a format may
                        // use when the same key occurs more than once.
                        modalEndpoint = decoder1.decodeNullableSerializableElement(descriptor, 1, ModalEndpointSerializer, modalEndpoint)
                    } else {
                        // These three steps amount to bitMask0 or 1: a mask of 2 from an earlier
                        // modalEndpoint becomes 1 or 2 = 3.
                        val index1 = bitMask0
                        bitMask0 = 1
                        val local = clickTrackingParams
                        bitMask0 = bitMask0 or index1
                        clickTrackingParams = decoder1.decodeNullableSerializableElement(descriptor, 0, String.serializer(), local)
                    }
                } else {
                    reading = false
                }
            }
        }
        // endStructure runs after both decoding paths, so the decoder finishes the object before
        // the result is built.
        decoder1.endStructure(descriptor)
        // The mask goes first so the constructor can tell a field that was absent from one that
        // was read as null.
        return DefaultServiceEndpoint(bitMask0, clickTrackingParams, modalEndpoint)
    }

    override fun serialize(encoder: Encoder, value: DefaultServiceEndpoint) {
        val modalEndpoint = value.modalEndpoint
        val clickTrackingParams = value.clickTrackingParams
        val descriptor = descriptor
        val encoder1 = encoder.beginStructure(descriptor)
        // A null field is skipped unless the encoder asks for default values to be written, so
        // null clickTrackingParams usually produces no key at all.
        if (encoder1.shouldEncodeElementDefault(descriptor, 0) || clickTrackingParams != null) {
            encoder1.encodeNullableSerializableElement(descriptor, 0, String.serializer(), clickTrackingParams)
        }
        if (encoder1.shouldEncodeElementDefault(descriptor, 1) || modalEndpoint != null) {
            encoder1.encodeNullableSerializableElement(descriptor, 1, ModalEndpointSerializer, modalEndpoint)
        }
        encoder1.endStructure(descriptor)
    }

}
