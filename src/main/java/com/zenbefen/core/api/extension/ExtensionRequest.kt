/*
 * Names the extension a call targets and converts it to and from proto3 bytes through ADAPTER,
 * which CREATOR also uses for parcels. An empty ID is not written, so ExtensionRequest() with no
 * unknown bytes encodes to zero bytes, and decoding zero bytes gives an empty ID back. Any other
 * tags are carried in unknownFields and re-emitted after the ID.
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

/** Proto3 message naming the extension a call is about; an empty extension_id is not written. */
class ExtensionRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "extensionId",
        schemaIndex = 0
    )
    @JvmField
    val extension_id: String = "",
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ExtensionRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws; use copy to derive a request with another ID.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ExtensionRequest) return false
        // Two requests with the same ID are still unequal if their preserved unknown bytes differ.
        return unknownFields == other.unknownFields && extension_id == other.extension_id
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result != 0) return result
        // Combines the unknown-bytes hash and the ID hash as unknown * 37 + id; the sum is cached
        // unless it is 0.
        result = unknownFields.hashCode() * 37 + extension_id.hashCode()
        hashCode = result
        return result
    }

    override fun toString(): String = "ExtensionRequest{extension_id=${sanitize(extension_id)}}"

    fun copy(
        extension_id: String = this.extension_id,
        unknownFields: ByteString = this.unknownFields
    ): ExtensionRequest = ExtensionRequest(extension_id, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ExtensionRequest> = object : ProtoAdapter<ExtensionRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            ExtensionRequest::class,
            "type.googleapis.com/extension.ExtensionRequest",
            PROTO_3,
            null,
            "extension/extension.proto"
        ) {
            // Worked size: ID "ext1" costs 1 key byte, 1 length byte and 4 text bytes, so 6 bytes;
            // an empty ID adds nothing.
            override fun encodedSize(value: ExtensionRequest): Int {
                var size = value.unknownFields.size
                if (value.extension_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.extension_id)
                return size
            }

            override fun encode(writer: ProtoWriter, value: ExtensionRequest) {
                if (value.extension_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.extension_id)
                writer.writeBytes(value.unknownFields)
            }

            // Unknown bytes go in first because the reverse writer places them last in the output,
            // the same layout as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: ExtensionRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.extension_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.extension_id)
            }

            override fun decode(reader: ProtoReader): ExtensionRequest {
                var extension_id = ""
                // Any tag other than 1 goes to readUnknownField and ends up in the returned bytes;
                // a repeated tag 1 keeps its last value.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> extension_id = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ExtensionRequest(extension_id, unknownFields)
            }

            // Clears the unknown bytes and keeps the ID.
            override fun redact(value: ExtensionRequest): ExtensionRequest = value.copy(unknownFields = ByteString.EMPTY)
        }

        // Parcels are written and read through ADAPTER, so they hold the same bytes as the wire
        // form.
        @JvmField
        val CREATOR: Parcelable.Creator<ExtensionRequest> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
