// Stand-in for Play Integrity's IntegrityTokenRequest and its builder.
package com.google.android.play.core.integrity

class IntegrityTokenRequest private constructor(val cloudProjectNumber: Long?, val nonce: String) {
    class Builder {
        private var cloudProjectNumber: Long? = null
        private var nonce: String? = null

        fun setCloudProjectNumber(number: Long) = apply { cloudProjectNumber = number }

        fun setNonce(nonce: String) = apply { this.nonce = nonce }

        fun build() = IntegrityTokenRequest(cloudProjectNumber, checkNotNull(nonce) { "nonce is required" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
