// Stand-in for Play Integrity's IntegrityManagerFactory. This device has no Play Store, so every request fails
// as Play answers then (API_NOT_AVAILABLE, -1).
package com.google.android.play.core.integrity

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Tasks

object IntegrityManagerFactory {
    @JvmStatic
    fun create(): IntegrityManager =
        IntegrityManager { Tasks.forException(ApiException(Status(-1, "Integrity API is not available."))) }
}
