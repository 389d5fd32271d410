/*
 * Holds the ordered list of extension IDs and converts it to and from proto3 bytes through
 * ADAPTER, also used by CREATOR for parcels. Each ID is written as its own tag-1 record, and
 * decoding appends IDs in the order they arrive, so order and duplicates survive a round trip. An
 * empty list writes no field bytes. Unknown tags are kept in unknownFields and take part in equals
 * and hashCode.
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

/** Proto3 message: the IDs of the installed extensions, one tag-1 record each, in order. */
class ExtensionList(
    extension_ids: List<String> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ExtensionList, Nothing>(ADAPTER, unknownFields) {
    /**
     * Declared in the body rather than as a constructor val, so the list passed in is run through
     * immutableCopyOf before it is stored; the first argument names the field in that helper's
     * error text.
     */
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        jsonName = "extensionIds",
        schemaIndex = 0
    )
    @JvmField
    val extension_ids: List<String> = immutableCopyOf("extension_ids", extension_ids)

    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ExtensionList) return false
        return unknownFields == other.unknownFields && extension_ids == other.extension_ids
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result != 0) return result
        // The list's own hashCode depends on every element in order, so reordering the IDs changes
        // the hash; the result is cached unless it is 0.
        result = unknownFields.hashCode() * 37 + extension_ids.hashCode()
        hashCode = result
        return result
    }

    /**
     * An empty list prints as "ExtensionList{}" with no field shown.
     */
    override fun toString(): String =
        if (extension_ids.isEmpty()) "ExtensionList{}" else "ExtensionList{extension_ids=${sanitize(extension_ids)}}"

    fun copy(
        extension_ids: List<String> = this.extension_ids,
        unknownFields: ByteString = this.unknownFields
    ): ExtensionList = ExtensionList(extension_ids, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ExtensionList> = object : ProtoAdapter<ExtensionList>(
            FieldEncoding.LENGTH_DELIMITED,
            ExtensionList::class,
            "type.googleapis.com/extension.ExtensionList",
            PROTO_3,
            null,
            "extension/extension.proto"
        ) {
            // Repeated strings are not packed: ["a", "bc"] costs (1+1+1) + (1+1+2) = 7 bytes, one
            // key and one length per ID.
            override fun encodedSize(value: ExtensionList): Int =
                value.unknownFields.size + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.extension_ids)

            override fun encode(writer: ProtoWriter, value: ExtensionList) {
                // The repeated adapter writes one tag-1 record per element and nothing for an
                // empty list; unknown bytes follow.
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.extension_ids)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: ExtensionList) {
                writer.writeBytes(value.unknownFields)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.extension_ids)
            }

            override fun decode(reader: ProtoReader): ExtensionList {
                val extension_ids = mutableListOf<String>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each tag-1 record appends one ID, so IDs spread among other tags still
                        // come back in their original order.
                        1 -> extension_ids.add(ProtoAdapter.STRING.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ExtensionList(extension_ids, unknownFields)
            }

            // Redaction leaves the IDs and drops only unknown bytes.
            override fun redact(value: ExtensionList): ExtensionList = value.copy(unknownFields = ByteString.EMPTY)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ExtensionList> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
