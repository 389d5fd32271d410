/*
 * Implements ExtensionHostServiceClient by turning each method into a Wire gRPC call on the shared
 * GrpcClient. Each call pairs a fixed path with the adapters for its request and reply. Every
 * invocation returns a new call object, and nothing is sent until the caller executes it. Connect
 * is the only streaming method: it sends ExtensionRequest messages and receives a stream of
 * ExtensionResponse. The other methods each make one request and get one reply, and ListExtensions
 * sends an Empty message.
 */
package com.zenbefen.core.api.extension

import com.zenbefen.core.api.v2.hcommon.Empty
import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod
import com.squareup.wire.GrpcStreamingCall

class GrpcExtensionHostServiceClient(
  private val client: GrpcClient,
) : ExtensionHostServiceClient {
  override fun Close(): GrpcCall<ExtensionRequest, ExtensionActionResult> =
      client.newCall(
          GrpcMethod("/extension.ExtensionHostService/Close", ExtensionRequest.ADAPTER,
              ExtensionActionResult.ADAPTER))

  /**
   * The returned call gives the caller separate send and receive sides, so many requests and
   * responses can pass over one connection.
   */
  override fun Connect(): GrpcStreamingCall<ExtensionRequest, ExtensionResponse> =
      client.newStreamingCall(
          GrpcMethod("/extension.ExtensionHostService/Connect", ExtensionRequest.ADAPTER,
              ExtensionResponse.ADAPTER))

  override fun EditExtension(): GrpcCall<EditExtensionRequest, ExtensionActionResult> =
      client.newCall(
          GrpcMethod("/extension.ExtensionHostService/EditExtension", EditExtensionRequest.ADAPTER,
              ExtensionActionResult.ADAPTER))

  override fun GetUI(): GrpcCall<ExtensionRequest, ExtensionActionResult> =
      client.newCall(
          GrpcMethod("/extension.ExtensionHostService/GetUI", ExtensionRequest.ADAPTER,
              ExtensionActionResult.ADAPTER))

  override fun ListExtensions(): GrpcCall<Empty, ExtensionList> =
      client.newCall(
          GrpcMethod("/extension.ExtensionHostService/ListExtensions", Empty.ADAPTER,
              ExtensionList.ADAPTER))

  override fun SubmitForm(): GrpcCall<SendExtensionDataRequest, ExtensionActionResult> =
      client.newCall(
          GrpcMethod("/extension.ExtensionHostService/SubmitForm", SendExtensionDataRequest.ADAPTER,
              ExtensionActionResult.ADAPTER))
}
