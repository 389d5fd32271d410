/*
 * Carries the outcome of an extension call, a success flag and a message, and converts it to and
 * from proto3 bytes through ADAPTER, which CREATOR also uses for parcels. Only non-default fields
 * are written, and decoding starts from the defaults, so a failure with no message encodes to no
 * field bytes at all. Fields with tags other than 1 and 2 survive a decode and re-encode in
 * unknownFields.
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

/** Proto3 message: whether an extension action succeeded, and its message. Defaults are not written. */
class ExtensionActionResult(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    @JvmField
    val success: Boolean = false,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    @JvmField
    val message: String = "",
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ExtensionActionResult, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws; build changed results with copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ExtensionActionResult) return false
        // Equality also compares the preserved unknown bytes, not just the two declared fields.
        return unknownFields == other.unknownFields && success == other.success && message == other.message
    }

    override fun hashCode(): Int {
        // The hash is cached after the first call; because 0 marks "not computed", a result whose
        // hash is 0 is computed again each time.
        var result = hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        result = result * 37 + success.hashCode()
        result = result * 37 + message.hashCode()
        hashCode = result
        return result
    }

    override fun toString(): String = "ExtensionActionResult{success=$success, message=${sanitize(message)}}"

    fun copy(
        success: Boolean = this.success,
        message: String = this.message,
        unknownFields: ByteString = this.unknownFields
    ): ExtensionActionResult = ExtensionActionResult(success, message, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ExtensionActionResult> = object : ProtoAdapter<ExtensionActionResult>(
            FieldEncoding.LENGTH_DELIMITED,
            ExtensionActionResult::class,
            "type.googleapis.com/extension.ExtensionActionResult",
            PROTO_3,
            null,
            "extension/extension.proto"
        ) {
            // Worked size: success false with message "done" skips tag 1 and costs 1 key byte, 1
            // length byte and 4 text bytes for tag 2, so 6 bytes.
            override fun encodedSize(value: ExtensionActionResult): Int {
                var size = value.unknownFields.size
                if (value.success) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
                if (value.message != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.message)
                return size
            }

            override fun encode(writer: ProtoWriter, value: ExtensionActionResult) {
                if (value.success) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
                if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message)
                writer.writeBytes(value.unknownFields)
            }

            // Writing in reverse tag order here produces forward tag order in the finished bytes,
            // matching the ProtoWriter encode.
            override fun encode(writer: ReverseProtoWriter, value: ExtensionActionResult) {
                writer.writeBytes(value.unknownFields)
                if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message)
                if (value.success) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
            }

            override fun decode(reader: ProtoReader): ExtensionActionResult {
                var success = false
                var message = ""
                // Tags may arrive in any order; each known tag overwrites its variable, so for a
                // repeated tag the last value counts.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> success = ProtoAdapter.BOOL.decode(reader)
                        2 -> message = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ExtensionActionResult(success, message, unknownFields)
            }

            // Keeps success and message as they are and clears only the unknown bytes.
            override fun redact(value: ExtensionActionResult): ExtensionActionResult = value.copy(unknownFields = ByteString.EMPTY)
        }

        // The creator rebuilds the message from a parcel through ADAPTER, so a parcel holds the
        // same proto bytes that the wire does.
        @JvmField
        val CREATOR: Parcelable.Creator<ExtensionActionResult> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
