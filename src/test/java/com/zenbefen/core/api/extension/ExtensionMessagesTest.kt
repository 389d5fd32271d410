/*
 * Checks the extension messages and their client stub. Each message must come back equal after an
 * encode and decode, and decoding must follow protobuf rules for repeated map keys and unknown
 * enum values. Each client call must carry its service path and its adapters. Calls are only
 * built, so nothing goes over the network.
 */
package com.zenbefen.core.api.extension

import com.squareup.wire.GrpcClient
import com.squareup.wire.ProtoAdapter
import com.zenbefen.core.api.v2.hcommon.Empty
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okio.ByteString.Companion.decodeHex
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExtensionMessagesTest {
    /**
     * Encodes and then decodes with the same adapter and compares the result with the original, so
     * a field lost or mis-tagged on either side fails here.
     */
    private fun <M : Any> roundTrip(adapter: ProtoAdapter<M>, message: M) =
        assertEquals(message, adapter.decode(adapter.encode(message)))

    @Test
    fun messagesRoundTripThroughTheirAdapters() {
        roundTrip(ExtensionResponse.ADAPTER, ExtensionResponse(ExtensionResponseType.SHOW_DIALOG, "ext", "{\"a\":1}"))
        roundTrip(SendExtensionDataRequest.ADAPTER, SendExtensionDataRequest("ext", "ok", mapOf("a" to "1", "b" to "")))
        roundTrip(ExtensionRequest.ADAPTER, ExtensionRequest("ext"))
        roundTrip(ExtensionActionResult.ADAPTER, ExtensionActionResult(true, "done"))
        roundTrip(EditExtensionRequest.ADAPTER, EditExtensionRequest("ext", true))
        // The repeated "a" checks that a list field keeps both duplicates and their order.
        roundTrip(ExtensionList.ADAPTER, ExtensionList(listOf("a", "b", "a")))
        roundTrip(Empty.ADAPTER, Empty())
        // Defaults are not written at all.
        assertEquals(0, ExtensionActionResult.ADAPTER.encode(ExtensionActionResult()).size)
    }

    /**
     * Protobuf merges repeated map entries so that the later value for a key wins, which leaves a
     * single entry.
     */
    @Test
    fun repeatedMapKeyKeepsTheLastValue() {
        // Two tag-3 entries with key "a": values "1" then "2".
        val bytes = "1a060a0161120131".decodeHex().toByteArray() + "1a060a0161120132".decodeHex().toByteArray()
        assertEquals(mapOf("a" to "2"), SendExtensionDataRequest.ADAPTER.decode(bytes).data_)
    }

    /**
     * An enum number with no constant decodes to the default NOTHING, and its raw field goes to
     * unknownFields. Those bytes are written back on encode, so the final round trip still
     * matches.
     */
    @Test
    fun unknownResponseTypeIsKeptAsUnknownField() {
        // type = 9 (no such constant), extension_id = "x"
        val decoded = ExtensionResponse.ADAPTER.decode("08091201".decodeHex().toByteArray() + "x".toByteArray())
        assertEquals(ExtensionResponseType.NOTHING, decoded.type)
        assertEquals("x", decoded.extension_id)
        assertEquals("0809".decodeHex(), decoded.unknownFields)
        assertEquals(decoded, ExtensionResponse.ADAPTER.decode(ExtensionResponse.ADAPTER.encode(decoded)))
    }

    @Test
    fun grpcClientBuildsEachCallOnItsPath() {
        // The client has to use HTTP/2 without negotiation, because gRPC runs over HTTP/2 and the
        // base URL is plain http.
        val grpc = GrpcClient.Builder()
            .client(OkHttpClient.Builder().protocols(listOf(Protocol.H2_PRIOR_KNOWLEDGE)).build())
            .baseUrl("http://localhost/")
            .build()
        val client = grpc.create(ExtensionHostServiceClient::class)
        val base = "/extension.ExtensionHostService/"
        assertEquals(base + "Close", client.Close().method.path)
        assertEquals(base + "Connect", client.Connect().method.path)
        assertEquals(base + "EditExtension", client.EditExtension().method.path)
        assertEquals(base + "GetUI", client.GetUI().method.path)
        assertEquals(base + "SubmitForm", client.SubmitForm().method.path)
        val list = client.ListExtensions()
        assertEquals(base + "ListExtensions", list.method.path)
        assertEquals(Empty.ADAPTER, list.method.requestAdapter)
        assertEquals(ExtensionResponse.ADAPTER, client.Connect().method.responseAdapter)
    }
}
