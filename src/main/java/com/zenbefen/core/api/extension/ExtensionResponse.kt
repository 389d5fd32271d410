/*
 * Holds one message of the extension host's streamed reply: a response kind, an extension id and a
 * UI string, each with a proto3 default of NOTHING or "". ADAPTER encodes and decodes it in
 * protobuf form, and CREATOR uses that same adapter to pass instances through an Android Parcel. A
 * field that equals its default is left out when encoding and restored when decoding, so a default
 * value and a missing field look the same to readers. Tags this class does not know are kept in
 * unknownFields and written back out. Equality and hashing include those bytes, and changed
 * instances come only from copy.
 */
package com.zenbefen.core.api.extension

import android.os.Parcelable

import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize

import okio.ByteString

class ExtensionResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.zenbefen.core.api.extension.ExtensionResponseType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    @JvmField
    val type: ExtensionResponseType = ExtensionResponseType.NOTHING,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "extensionId",
        schemaIndex = 1
    )
    @JvmField
    val extension_id: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "jsonUi",
        schemaIndex = 2
    )
    @JvmField
    val json_ui: String = "",
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ExtensionResponse, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws AssertionError, so modified instances have to be built with copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ExtensionResponse) return false
        // Retained unknown bytes take part in equality, so two messages with the same three known
        // fields but different unknown tags are not equal.
        if (unknownFields != other.unknownFields) return false
        if (type != other.type) return false
        if (extension_id != other.extension_id) return false
        if (json_ui != other.json_ui) return false
        return true
    }

    override fun hashCode(): Int {
        // hashCode is a cache field from the base message class, where 0 means not yet computed; a
        // real hash of 0 is therefore recomputed on each call.
        var result = hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        // Each step multiplies the running value by 37 before adding the next field's hash, so
        // field order matters: swapping two equal-hash fields gives the same result, but different
        // fields rarely collide.
        result = result * 37 + type.hashCode()
        result = result * 37 + extension_id.hashCode()
        result = result * 37 + json_ui.hashCode()
        hashCode = result
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """type=$type"""
        // Strings go through sanitize, while type prints as its enum name; unknownFields are never
        // printed.
        result += """extension_id=${sanitize(extension_id)}"""
        result += """json_ui=${sanitize(json_ui)}"""
        return result.joinToString(prefix = "ExtensionResponse{", separator = ", ", postfix = "}")
    }

    /**
     * Fields not passed keep their current values, including the retained unknownFields.
     */
    fun copy(
        type: ExtensionResponseType = this.type,
        extension_id: String = this.extension_id,
        json_ui: String = this.json_ui,
        unknownFields: ByteString = this.unknownFields
    ): ExtensionResponse = ExtensionResponse(type, extension_id, json_ui, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ExtensionResponse> = object : ProtoAdapter<ExtensionResponse>(
            FieldEncoding.LENGTH_DELIMITED, 
            ExtensionResponse::class, 
            "type.googleapis.com/extension.ExtensionResponse", 
            PROTO_3, 
            null, 
            "extension/extension.proto"
        ) {
            // Must use exactly the same skip rules as encode, because this size becomes the length
            // prefix when the message is nested. For example, only extension_id = "ab" gives 0 +
            // (1 tag byte + 1 length byte + 2) = 4.
            override fun encodedSize(value: ExtensionResponse): Int {
                var size = value.unknownFields.size
                if (value.type != ExtensionResponseType.NOTHING) size += ExtensionResponseType.ADAPTER.encodedSizeWithTag(1, value.type)
                if (value.extension_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.extension_id)
                if (value.json_ui != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.json_ui)
                return size
            }

            // Writes known fields in tag order 1, 2, 3 and then appends the retained unknown bytes
            // unchanged.
            override fun encode(writer: ProtoWriter, value: ExtensionResponse) {
                if (value.type != ExtensionResponseType.NOTHING) ExtensionResponseType.ADAPTER.encodeWithTag(writer, 1, value.type)
                if (value.extension_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.extension_id)
                if (value.json_ui != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.json_ui)
                writer.writeBytes(value.unknownFields)
            }

            // A ReverseProtoWriter fills its output from the end, so the steps run backwards to
            // give the same byte layout as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: ExtensionResponse) {
                writer.writeBytes(value.unknownFields)
                if (value.json_ui != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.json_ui)
                if (value.extension_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.extension_id)
                if (value.type != ExtensionResponseType.NOTHING) ExtensionResponseType.ADAPTER.encodeWithTag(writer, 1, value.type)
            }

            override fun decode(reader: ProtoReader): ExtensionResponse {
                var type: ExtensionResponseType = ExtensionResponseType.NOTHING
                var extension_id: String = ""
                var json_ui: String = ""
                // forEachTag reads tags until the message ends and returns the unknown bytes
                // gathered through readUnknownField and addUnknownField. If a tag repeats, the
                // last value wins.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // An enum number with no constant, such as 7, leaves type at NOTHING but
                        // is stored as a varint unknown field under tag 1. Re-encoding skips
                        // NOTHING and writes the 7 back from unknownFields.
                        1 -> try { type = ExtensionResponseType.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
                        2 -> extension_id = ProtoAdapter.STRING.decode(reader)
                        3 -> json_ui = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ExtensionResponse(type, extension_id, json_ui, unknownFields)
            }

            // Only unknownFields are dropped; all three known fields survive redaction unchanged.
            override fun redact(value: ExtensionResponse): ExtensionResponse = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        // Parcel writes and reads go through ADAPTER's protobuf encoding, so retained unknown
        // fields survive a round trip as well.
        @JvmField
        val CREATOR: Parcelable.Creator<ExtensionResponse> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
