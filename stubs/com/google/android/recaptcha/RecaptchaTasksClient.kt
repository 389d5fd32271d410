// Stand-in for reCAPTCHA Enterprise's RecaptchaTasksClient: executeTask gets a token for an action.
package com.google.android.recaptcha

import com.google.android.gms.tasks.Task

fun interface RecaptchaTasksClient {
    fun executeTask(action: String): Task<String>
}
