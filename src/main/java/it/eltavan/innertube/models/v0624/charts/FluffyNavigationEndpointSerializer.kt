/*
 * Converts FluffyNavigationEndpoint to and from any kotlinx.serialization format as an object with
 * two optional nullable fields. The first is a clickTrackingParams string, and the second is
 * signInEndpoint, whose type is MusicMenuItemDividerRenderer and which is handled by
 * MusicMenuItemDividerRendererSerializer. deserialize collects the fields in either sequential or
 * indexed mode. It builds a bit mask of which fields were read and hands the mask and values to
 * the constructor. serialize omits null fields unless the encoder asks for defaults. All element
 * calls sit between beginStructure and endStructure on the same descriptor.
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

@OptIn(InternalSerializationApi::class)
object FluffyNavigationEndpointSerializer : GeneratedSerializer<FluffyNavigationEndpoint> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("it.eltavan.innertube.models.v0624.charts.FluffyNavigationEndpoint") {
            element("clickTrackingParams", String.serializer().nullable.descriptor, isOptional = true)
            // The key is signInEndpoint, but its content is described by the
            // MusicMenuItemDividerRenderer serializer, and the same serializer is used for both
            // reading and writing.
            element("signInEndpoint", MusicMenuItemDividerRendererSerializer.nullable.descriptor, isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The order is index 0 then index 1, matching the descriptor's element order.
        return arrayOf(String.serializer().nullable, MusicMenuItemDividerRendererSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): FluffyNavigationEndpoint {
        // Bit value 1 marks clickTrackingParams as read and bit value 2 marks signInEndpoint; both
        // together give 3.
        var bitMask0 = 0
        var clickTrackingParams: String? = null
        var signInEndpoint: MusicMenuItemDividerRenderer? = null

        val descriptor = descriptor
        val decoder1 = decoder.beginStructure(descriptor)
        // In sequential mode every element comes once in order, so both are read directly and the
        // mask is set to 3.
        if (decoder1.decodeSequentially()) {
            clickTrackingParams = decoder1.decodeNullableSerializableElement(descriptor, 0, String.serializer(), clickTrackingParams)
            signInEndpoint = decoder1.decodeNullableSerializableElement(descriptor, 1, MusicMenuItemDividerRendererSerializer, signInEndpoint)
            bitMask0 = 3
        } else {
            var reading = true
            while (reading) {
                val elementIndex = decoder1.decodeElementIndex(descriptor)
                // -1 ends the object. Any index other than 0 or 1 raises SerializationException.
                if (elementIndex != -1) {
                    if (elementIndex != 0) {
                        if (elementIndex != 1) {
                            throw SerializationException("An unknown field for index $elementIndex")
                        }
                        bitMask0 = bitMask0 or 2
                        // The existing signInEndpoint is passed as the previous value, which a
                        // format may merge with if the key repeats.
                        signInEndpoint = decoder1.decodeNullableSerializableElement(descriptor, 1, MusicMenuItemDividerRendererSerializer, signInEndpoint)
                    } else {
                        val local = clickTrackingParams
                        bitMask0 = bitMask0 or 1
                        // If signInEndpoint came first, the mask goes from 2 to 3 once this field
                        // is read.
                        clickTrackingParams = decoder1.decodeNullableSerializableElement(descriptor, 0, String.serializer(), local)
                    }
                } else {
                    reading = false
                }
            }
        }
        // The decoder is closed in both modes before the FluffyNavigationEndpoint is constructed
        // with the mask.
        decoder1.endStructure(descriptor)
        return FluffyNavigationEndpoint(bitMask0, clickTrackingParams, signInEndpoint)
    }

    override fun serialize(encoder: Encoder, value: FluffyNavigationEndpoint) {
        val signInEndpoint = value.signInEndpoint
        val clickTrackingParams = value.clickTrackingParams
        val descriptor = descriptor
        val encoder1 = encoder.beginStructure(descriptor)
        // A null value is written only when the encoder asks for defaults; otherwise the key is
        // left out.
        if (encoder1.shouldEncodeElementDefault(descriptor, 0) || clickTrackingParams != null) {
            encoder1.encodeNullableSerializableElement(descriptor, 0, String.serializer(), clickTrackingParams)
        }
        if (encoder1.shouldEncodeElementDefault(descriptor, 1) || signInEndpoint != null) {
            encoder1.encodeNullableSerializableElement(descriptor, 1, MusicMenuItemDividerRendererSerializer, signInEndpoint)
        }
        encoder1.endStructure(descriptor)
    }

}
