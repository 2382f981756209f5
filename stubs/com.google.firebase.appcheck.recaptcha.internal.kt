// Stands in for an app-check SDK's reCAPTCHA provider (com.google.firebase.appcheck.recaptcha.internal): takes
// each token task's result.
package com.google.firebase.appcheck.recaptcha.internal

import com.google.android.gms.tasks.Task

class RecaptchaAppCheckProvider {
    @JvmField val tokens = ArrayList<Any?>()
    companion object {
        @JvmStatic fun a(provider: RecaptchaAppCheckProvider?, task: Task<Any?>): Any? = task.result.also { provider?.tokens?.add(it) }
    }
}
