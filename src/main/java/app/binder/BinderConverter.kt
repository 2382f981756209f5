/*
 * The proxy comes back as Any, so callers cast it to the interface they expect.
 */
package app.binder

import android.os.IBinder

/** Turns a service binder into the interface proxy callers talk to. */
interface BinderConverter {
    fun toBinderProxy(binder: IBinder): Any
}
