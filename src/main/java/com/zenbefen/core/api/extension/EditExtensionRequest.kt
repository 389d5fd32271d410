/*
 * Holds one request to turn an extension on or off and converts it to and from proto3 bytes
 * through ADAPTER, which also backs the Parcelable CREATOR. A field equal to its default (empty
 * ID, false) is left out when encoding and comes back as that default when decoding, so an absent
 * field and a default one read the same. Tags the adapter doesn't know are kept in unknownFields,
 * written after the known fields, and counted in equals and hashCode.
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

/** Proto3 message: turn an extension on or off. Defaults are not written. */
class EditExtensionRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "extensionId",
        schemaIndex = 0
    )
    @JvmField
    val extension_id: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    @JvmField
    val enabled: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<EditExtensionRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * Instances come only from the constructor, copy or decode; calling this always throws.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is EditExtensionRequest) return false
        // unknownFields is part of equality, so two requests with the same ID and flag but
        // different preserved bytes are unequal.
        return unknownFields == other.unknownFields && extension_id == other.extension_id && enabled == other.enabled
    }

    override fun hashCode(): Int {
        // hashCode is the base message's cached value, where 0 means not computed yet; a hash that
        // works out to 0 is therefore recomputed on every call.
        var result = hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        result = result * 37 + extension_id.hashCode()
        result = result * 37 + enabled.hashCode()
        hashCode = result
        return result
    }

    override fun toString(): String = "EditExtensionRequest{extension_id=${sanitize(extension_id)}, enabled=$enabled}"

    fun copy(
        extension_id: String = this.extension_id,
        enabled: Boolean = this.enabled,
        unknownFields: ByteString = this.unknownFields
    ): EditExtensionRequest = EditExtensionRequest(extension_id, enabled, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<EditExtensionRequest> = object : ProtoAdapter<EditExtensionRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            EditExtensionRequest::class,
            "type.googleapis.com/extension.EditExtensionRequest",
            PROTO_3,
            null,
            "extension/extension.proto"
        ) {
            // Worked size: ID "ab" with enabled true is 1 key byte, 1 length byte and 2 bytes of
            // text for tag 1, plus 1 key byte and 1 value byte for tag 2, so 6 bytes before any
            // unknown bytes.
            override fun encodedSize(value: EditExtensionRequest): Int {
                var size = value.unknownFields.size
                if (value.extension_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.extension_id)
                if (value.enabled) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.enabled)
                return size
            }

            override fun encode(writer: ProtoWriter, value: EditExtensionRequest) {
                if (value.extension_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.extension_id)
                if (value.enabled) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.enabled)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its output from the end, so writing unknown bytes first and
            // tag 1 last gives the same layout as the forward encode: tag 1, tag 2, then unknown
            // bytes.
            override fun encode(writer: ReverseProtoWriter, value: EditExtensionRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.enabled) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.enabled)
                if (value.extension_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.extension_id)
            }

            override fun decode(reader: ProtoReader): EditExtensionRequest {
                var extension_id = ""
                var enabled = false
                // forEachTag collects every field handed to readUnknownField and returns those
                // bytes; if a known tag repeats, the last value read wins.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> extension_id = ProtoAdapter.STRING.decode(reader)
                        2 -> enabled = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return EditExtensionRequest(extension_id, enabled, unknownFields)
            }

            // Redaction drops only the unknown bytes; the ID and flag stay, as neither field is
            // marked redacted.
            override fun redact(value: EditExtensionRequest): EditExtensionRequest = value.copy(unknownFields = ByteString.EMPTY)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<EditExtensionRequest> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
