// Stand-in for com.google.android.play.core.hsdp.protocol (Play Core HSDP service protocol): the
// binder-to-interface conversion of its AIDL stub.
package com.google.android.play.core.hsdp.protocol

import android.os.IBinder
import android.os.IInterface

/** Proxy that talks to the HSDP service through its binder. */
class zzg(@JvmField val a: IBinder) : IInterface {
    override fun asBinder(): IBinder = a

    companion object {
        @JvmStatic
        fun zzb(binder: IBinder): Any = zzg(binder)
    }
}
