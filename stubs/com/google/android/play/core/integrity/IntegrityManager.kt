// Stand-in for Play Integrity's IntegrityManager: asks the Play Store for an integrity token.
package com.google.android.play.core.integrity

import com.google.android.gms.tasks.Task

fun interface IntegrityManager {
    fun requestIntegrityToken(request: IntegrityTokenRequest): Task<String>
}
