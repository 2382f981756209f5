// Stands in for Firebase Auth's internal error mapping (com.google.firebase.auth.internal.zzaq).
package com.google.firebase.auth.internal

import com.google.android.gms.common.api.Status

object zzaq { @JvmStatic fun zza(error: String?): Status = Status(error) }
