/*
 * Reads and writes CommandElement as a structure with two optional, nullable elements:
 * clickTrackingParams at index 0 and addToToastAction at index 1. The descriptor fixes those
 * indices, childSerializers lists a serializer for each index, and deserialize and serialize
 * address elements only by index. deserialize gathers the values into locals plus a presence
 * bitmask and hands all three to the CommandElement constructor. serialize writes an element only
 * when it is non-null or the encoder asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)

package it.eltavan.innertube.models.v0624.podcasts

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

object CommandElementSerializer:
    GeneratedSerializer<CommandElement> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor(
            "it.eltavan.innertube.models.v0624.podcasts.CommandElement"
        ) {
            // Element indices follow the order of these element calls. childSerializers and
            // every decode and encode index must use the same order.
            element("clickTrackingParams", String.serializer().nullable.descriptor, isOptional = true)
            element("addToToastAction", AddToToastActionSerializer.nullable.descriptor, isOptional = true)
        }

    /**
     * Entry n serves element n of the descriptor. Both entries are nullable, so an explicit JSON
     * null is accepted for either element.
     */
    override fun childSerializers():
            Array<KSerializer<*>> =
        arrayOf(
            String.serializer().nullable,
            AddToToastActionSerializer.nullable,
        )

    override fun deserialize(
        decoder: Decoder
    ): CommandElement {
        val dec = decoder.beginStructure(descriptor)
        // Bit n is set when element n was present in the input
        var bitMask0 = 0
        var local0: String? = null
        var local1: AddToToastAction? = null
        // When the format reports sequential decoding, both elements are read once in index order
        // without the index loop. The mask is then set to 3 (bits 0 and 1) to mark both as
        // present.
        if (dec.decodeSequentially()) {
            local0 = dec.decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
            local1 = dec.decodeNullableSerializableElement(descriptor, 1, AddToToastActionSerializer, null)
            bitMask0 = 3
        } else while (true) {
            // Otherwise keys arrive in any order and each one sets its own bit. If a key repeats,
            // it is decoded again with the earlier local passed as the previous value.
            when (val idx = dec.decodeElementIndex(descriptor)) {
                DECODE_DONE -> break
                0 -> {
                    bitMask0 = bitMask0 or 1
                    local0 = dec.decodeNullableSerializableElement(descriptor, 0, String.serializer(), local0)
                }

                1 -> {
                    bitMask0 = bitMask0 or 2
                    local1 = dec.decodeNullableSerializableElement(descriptor, 1, AddToToastActionSerializer, local1)
                }

                else -> throw SerializationException("An unknown field for index $idx")
            }
        }
        dec.endStructure(descriptor)
        // The mask travels with the values. For example, input holding only addToToastAction
        // leaves local0 null and mask 2, so the call is CommandElement(2, null, thatAction).
        return CommandElement(bitMask0, local0, local1)
    }

    override fun serialize(
        encoder: Encoder,
        value: CommandElement
    ) {
        val elemOutput = encoder.beginStructure(descriptor)
        // The local names run opposite to the indices: obj1 is written at index 0 and obj0 at
        // index 1.
        val obj0 = value.addToToastAction
        val obj1 = value.clickTrackingParams
        // A null clickTrackingParams is omitted unless shouldEncodeElementDefault returns true for
        // index 0. In that case it is written as an explicit null.
        if (elemOutput.shouldEncodeElementDefault(
                this.descriptor, 0
            ) || obj1 != null
        ) {
            elemOutput.encodeNullableSerializableElement(
                descriptor, 0,
                String.serializer(), obj1
            )
        }
        if (elemOutput.shouldEncodeElementDefault(
                this.descriptor, 1
            ) || obj0 != null
        ) {
            elemOutput.encodeNullableSerializableElement(
                descriptor, 1,
                AddToToastActionSerializer, obj0
            )
        }
        // endStructure closes the structure opened above and must follow both element writes.
        elemOutput.endStructure(descriptor)
    }
}
