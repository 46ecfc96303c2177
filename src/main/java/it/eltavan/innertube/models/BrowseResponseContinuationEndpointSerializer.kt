/*
 * Reads and writes a continuation endpoint by hand through the kotlinx.serialization composite
 * encoder and decoder. It has two optional, nullable fields: clickTrackingParams at index 0 and
 * continuationCommand at index 1. The descriptor, childSerializers, deserialize and serialize all
 * refer to these fields by the same indices, so all four must change together. The nested command
 * is handled by BrowseResponseContinuationCommandSerializer. This serializer is in turn nested
 * inside BrowseResponseContinuationItemRendererSerializer.
 */
package it.eltavan.innertube.models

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

@Suppress("DuplicatedCode")
@OptIn(InternalSerializationApi::class)
object BrowseResponseContinuationEndpointSerializer : GeneratedSerializer<BrowseResponseContinuationEndpoint> {
    /**
     * The serial name and element names are the keys a format matches. isOptional marks each key
     * as one that may be absent, and deserialize then leaves that field null.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("it.eltavan.innertube.models.BrowseResponse.ContinuationEndpoint") {
        element("clickTrackingParams", String.serializer().nullable.descriptor, isOptional = true)
        element("continuationCommand", BrowseResponseContinuationCommandSerializer.nullable.descriptor, isOptional = true)
    }

    /**
     * Lists the element serializers in the same index order as the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer().nullable,
            BrowseResponseContinuationCommandSerializer.nullable,
        )
    }

    override fun deserialize(decoder: Decoder): BrowseResponseContinuationEndpoint {
        val descriptor = descriptor
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        var clickTrackingParams: String? = null
        var continuationCommand: BrowseResponseContinuationCommand? = null

        // True only for formats that promise every element in index order. Both fields are then
        // read exactly once, with no earlier value to merge into.
        if (composite.decodeSequentially()) {
            clickTrackingParams = composite.decodeNullableSerializableElement(
                descriptor,
                0,
                String.serializer(),
                null
            )
            continuationCommand = composite.decodeNullableSerializableElement(
                descriptor,
                1,
                BrowseResponseContinuationCommandSerializer,
                null
            )
        } else {
            var loop = true
            while (loop) {
                // Fields arrive by index in whatever order the input holds. A missing key leaves
                // its field null, and a key seen twice is decoded again with the earlier value
                // passed in. Any index other than 0 or 1 throws.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> loop = false
                    0 -> clickTrackingParams = composite.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        String.serializer(),
                        clickTrackingParams
                    )
                    1 -> continuationCommand = composite.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        BrowseResponseContinuationCommandSerializer,
                        continuationCommand
                    )
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }
        // Closes the structure opened by beginStructure. This must come after the last element is
        // read so the decoder leaves the object.
        composite.endStructure(descriptor)

        return BrowseResponseContinuationEndpoint(
            clickTrackingParams = clickTrackingParams,
            continuationCommand = continuationCommand
        )
    }

    override fun serialize(encoder: Encoder, value: BrowseResponseContinuationEndpoint) {
        // Destructuring takes the components in order: clickTrackingParams first, then
        // continuationCommand.
        val (clickTrackingParams, continuationCommand) = value
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)

        // A null field is left out unless the format asks for defaults to be written. For example,
        // clickTrackingParams = "x" with a null command writes only index 0 when
        // shouldEncodeElementDefault returns false.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || clickTrackingParams != null) {
            composite.encodeNullableSerializableElement(
                descriptor,
                0,
                String.serializer(),
                clickTrackingParams
            )
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || continuationCommand != null) {
            composite.encodeNullableSerializableElement(
                descriptor,
                1,
                BrowseResponseContinuationCommandSerializer,
                continuationCommand
            )
        }
        composite.endStructure(descriptor)
    }
}
