/*
 * Carries a form submission for SubmitForm: an extension id, a button string and a
 * string-to-string map whose schema name is data. ADAPTER encodes it in protobuf form and CREATOR
 * passes it through an Android Parcel using that adapter. Empty strings are left out on the wire,
 * and each map entry is written as its own tag-3 record. Tags this class does not know are kept in
 * unknownFields and written back out. The constructor passes the map through immutableCopyOf, so
 * the message holds its own unmodifiable map, and copy is the only way to get a changed message.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize

import okio.ByteString

class SendExtensionDataRequest(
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
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    @JvmField
    val button: String = "",
    data_: Map<String, String> = mapOf(),
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<SendExtensionDataRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * The property shares its name with the constructor parameter and is set from it through
     * immutableCopyOf, so later changes to the caller's map do not reach the message.
     */
    @field:WireField(
        tag = 3,
        keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
        declaredName = "data",
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 2
    )
    @JvmField
    val data_: Map<String, String> = immutableCopyOf("data_", data_)

    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Map equality compares entries without regard to insertion order, and retained unknown bytes
     * also count.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SendExtensionDataRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (extension_id != other.extension_id) return false
        if (button != other.button) return false
        if (data_ != other.data_) return false
        return true
    }

    /**
     * The result is cached in the base class's hashCode field; a computed value of 0 is not cached
     * and is recomputed on each call.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        result = result * 37 + extension_id.hashCode()
        result = result * 37 + button.hashCode()
        result = result * 37 + data_.hashCode()
        hashCode = result
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """extension_id=${sanitize(extension_id)}"""
        result += """button=${sanitize(button)}"""
        // The map is printed only when it is not empty, and its keys and values do not go through
        // sanitize.
        if (data_.isNotEmpty()) result += """data_=$data_"""
        return result.joinToString(prefix = "SendExtensionDataRequest{", separator = ", ", postfix = "}")
    }

    /**
     * The chosen map is copied again by the constructor, so passing this.data_ is allowed.
     */
    fun copy(
        extension_id: String = this.extension_id,
        button: String = this.button,
        data_: Map<String, String> = this.data_,
        unknownFields: ByteString = this.unknownFields
    ): SendExtensionDataRequest = SendExtensionDataRequest(extension_id, button, data_, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SendExtensionDataRequest> = object : ProtoAdapter<SendExtensionDataRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            SendExtensionDataRequest::class, 
            "type.googleapis.com/extension.SendExtensionDataRequest", 
            PROTO_3, 
            null, 
            "extension/extension.proto"
        ) {
            // Built lazily on first use. It writes each entry as a nested record with the key in
            // field 1 and the value in field 2.
            private val dataAdapter: ProtoAdapter<Map<String, String>> by lazy {
                ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
            }

            override fun encodedSize(value: SendExtensionDataRequest): Int {
                var size = value.unknownFields.size
                if (value.extension_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.extension_id)
                if (value.button != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.button)
                // No emptiness check is needed, because an empty map produces no records and adds
                // 0. For {"a":"b"}, the entry is 3 + 3 = 6 bytes, plus 1 tag byte and 1 length
                // byte, which adds 8.
                size += dataAdapter.encodedSizeWithTag(3, value.data_)
                return size
            }

            override fun encode(writer: ProtoWriter, value: SendExtensionDataRequest) {
                if (value.extension_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.extension_id)
                if (value.button != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.button)
                dataAdapter.encodeWithTag(writer, 3, value.data_)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: SendExtensionDataRequest) {
                writer.writeBytes(value.unknownFields)
                // Reversed step order, so the bytes come out the same as with the forward writer.
                dataAdapter.encodeWithTag(writer, 3, value.data_)
                if (value.button != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.button)
                if (value.extension_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.extension_id)
            }

            override fun decode(reader: ProtoReader): SendExtensionDataRequest {
                var extension_id: String = ""
                var button: String = ""
                val data_ = mutableMapOf<String, String>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> extension_id = ProtoAdapter.STRING.decode(reader)
                        2 -> button = ProtoAdapter.STRING.decode(reader)
                        // Each tag-3 record decodes to a single entry, and putAll collects them.
                        // If a key repeats, the later value replaces the earlier one.
                        3 -> data_.putAll(dataAdapter.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The mutable map is handed to the constructor, which wraps it with
                // immutableCopyOf.
                return SendExtensionDataRequest(extension_id, button, data_, unknownFields)
            }

            // Only unknownFields are cleared; the id, the button and every map entry are kept.
            override fun redact(value: SendExtensionDataRequest): SendExtensionDataRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        // Parcel transfer uses ADAPTER's protobuf bytes, so the map and retained unknown fields
        // survive a round trip.
        @JvmField
        val CREATOR: Parcelable.Creator<SendExtensionDataRequest> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
