// Stands in for Firebase Crashlytics' common internals (com.google.firebase.crashlytics.internal.common): the
// report coordinator, task utils, and the core that keeps each non-fatal it is given, with its keys.

package com.google.firebase.crashlytics.internal.common

import com.google.android.gms.tasks.Task
import java.util.concurrent.CountDownLatch

class SessionReportingCoordinator {
    val sentReports = ArrayList<Any?>()
    companion object {
        // A report task that succeeded is recorded as sent; a failed one is not.
        @JvmStatic fun b(c: SessionReportingCoordinator, task: Task<Any?>): Boolean {
            if (!task.isSuccessful) return false
            c.sentReports.add(task.result)
            return true
        }
    }
}

object Utils {
    @JvmStatic fun a(latch: CountDownLatch, task: Task<Any?>): Any? { latch.countDown(); return null }
}

class CrashlyticsCore {
    @JvmField val nonFatals = ArrayList<Pair<Throwable, Map<String, String>>>()
    companion object {
        @JvmStatic fun i(core: CrashlyticsCore, error: Throwable, keys: Map<String, String>) { core.nonFatals.add(error to keys) }
    }
}
