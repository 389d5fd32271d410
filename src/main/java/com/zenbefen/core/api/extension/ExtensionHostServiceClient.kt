/*
 * Declares the extension host's calls as typed Wire call factories: five unary calls, each with
 * one request and one reply, and one streaming call.
 */
package com.zenbefen.core.api.extension

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcStreamingCall
import com.squareup.wire.Service
import com.zenbefen.core.api.v2.hcommon.Empty

/** The extension host's gRPC service (extension.ExtensionHostService). */
interface ExtensionHostServiceClient : Service {
  fun Close(): GrpcCall<ExtensionRequest, ExtensionActionResult>

  /**
   * Connect is the only call that streams ExtensionRequest messages out and ExtensionResponse
   * messages back.
   */
  fun Connect(): GrpcStreamingCall<ExtensionRequest, ExtensionResponse>

  fun EditExtension(): GrpcCall<EditExtensionRequest, ExtensionActionResult>

  fun GetUI(): GrpcCall<ExtensionRequest, ExtensionActionResult>

  fun ListExtensions(): GrpcCall<Empty, ExtensionList>

  fun SubmitForm(): GrpcCall<SendExtensionDataRequest, ExtensionActionResult>
}
