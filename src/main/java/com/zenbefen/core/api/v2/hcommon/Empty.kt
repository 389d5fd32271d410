/*
 * Stands for a message with no fields, used where a call needs no input. Every tag read is kept as
 * an unknown field, so the bytes of any message survive a decode and re-encode unchanged.
 */
package com.zenbefen.core.api.v2.hcommon

import android.os.Parcelable

import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax.PROTO_3

import okio.ByteString

/** Proto3 message with no fields; only unknown fields are carried. */
class Empty(
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<Empty, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * With no declared fields, equality and the hash rest on the unknown bytes alone; the hash is
     * not cached here.
     */
    override fun equals(other: Any?): Boolean = other === this || (other is Empty && unknownFields == other.unknownFields)

    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = "Empty{}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Empty> = object : ProtoAdapter<Empty>(
            FieldEncoding.LENGTH_DELIMITED,
            Empty::class,
            "type.googleapis.com/hcommon.Empty",
            PROTO_3,
            null,
            "hcommon/common.proto"
        ) {
            override fun encodedSize(value: Empty): Int = value.unknownFields.size

            override fun encode(writer: ProtoWriter, value: Empty) = writer.writeBytes(value.unknownFields)

            // Every tag is passed to readUnknownField, so all input bytes land in unknownFields.
            override fun decode(reader: ProtoReader): Empty = Empty(reader.forEachTag(reader::readUnknownField))

            // Redaction returns a fresh instance with no unknown bytes.
            override fun redact(value: Empty): Empty = Empty()
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Empty> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
