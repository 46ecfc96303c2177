/*
 * Converts ModalWithTitleAndButtonRenderer to and from any kotlinx.serialization format through a
 * hand-built descriptor of three optional nullable elements: title and content as TextClass, and
 * button as Button. Decoding reads elements by index into local variables and builds the object
 * only once the structure ends, so absent keys leave a field null. Encoding writes a field only
 * when it is non-null or the format asks for defaults. Element indices 0, 1 and 2 must stay
 * matched across the descriptor, the decode branches and the encode calls.
 */
package it.eltavan.innertube.models.v0624.charts

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

// Serializer for ModalWithTitleAndButtonRenderer; every field is optional and nullable
object ModalWithTitleAndButtonRendererSerializer : KSerializer<ModalWithTitleAndButtonRenderer> {
    /**
     * Element order fixes the indices used below, and isOptional lets input leave out any key
     * without a missing-field error.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("it.eltavan.innertube.models.v0624.charts.ModalWithTitleAndButtonRenderer") {
            element("title", TextClass.serializer().nullable.descriptor, isOptional = true)
            element("content", TextClass.serializer().nullable.descriptor, isOptional = true)
            element("button", Button.serializer().nullable.descriptor, isOptional = true)
        }

    override fun deserialize(decoder: Decoder): ModalWithTitleAndButtonRenderer {
        return decoder.decodeStructure(descriptor) {
            var title: TextClass? = null
            var content: TextClass? = null
            var button: Button? = null

            // This branch runs only when the format promises every element in declared order, so
            // each index is read exactly once without an index lookup.
            if (decodeSequentially()) {
                title = decodeNullableSerializableElement(descriptor, 0, TextClass.serializer())
                content = decodeNullableSerializableElement(descriptor, 1, TextClass.serializer())
                button = decodeNullableSerializableElement(descriptor, 2, Button.serializer())
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            // The earlier value is passed back as the previous value, so a
                            // repeated key is decoded again and replaces the earlier result.
                            title = decodeNullableSerializableElement(descriptor, 0, TextClass.serializer(), title)
                        }
                        1 -> {
                            content = decodeNullableSerializableElement(descriptor, 1, TextClass.serializer(), content)
                        }
                        2 -> {
                            button = decodeNullableSerializableElement(descriptor, 2, Button.serializer(), button)
                        }
                        // The end marker stops the loop, and any index outside 0 to 2 is rejected
                        // as unknown.
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw SerializationException("An unknown field for index $index")
                    }
                }
            }

            ModalWithTitleAndButtonRenderer(
                title = title,
                content = content,
                button = button
            )
        }
    }

    override fun serialize(encoder: Encoder, value: ModalWithTitleAndButtonRenderer) {
        val button = value.button
        val content = value.content
        val title = value.title
        encoder.encodeStructure(descriptor) {
            // A null field is skipped, so with default JSON settings a renderer holding only a
            // button writes just the button key; with encodeDefaults set, nulls are written as
            // explicit null.
            if (shouldEncodeElementDefault(descriptor, 0) || title != null)
                encodeNullableSerializableElement(descriptor, 0, TextClass.serializer(), title)
            if (shouldEncodeElementDefault(descriptor, 1) || content != null)
                encodeNullableSerializableElement(descriptor, 1, TextClass.serializer(), content)
            if (shouldEncodeElementDefault(descriptor, 2) || button != null)
                encodeNullableSerializableElement(descriptor, 2, Button.serializer(), button)
        }
    }
}
