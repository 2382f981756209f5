// Stand-in for Firebase Auth's internal API types (renamed): request/response messages, callbacks
// and the Tink parameter types bundled with it, and for Firebase Auth's backend, the sign-in service
// (SignInBackend), which answers from the users a caller sets on it.
package com.google.android.gms.internal.firebase_auth_api

import com.google.android.gms.common.api.Status
import com.google.firebase.auth.zzc
import org.json.JSONException
import org.json.JSONObject

interface S_2 {
    fun zza(s: String?)
    fun u(response: F_2)
}

interface E_2 {
    @Throws(JSONException::class)
    fun zza(): String
}

interface F_2

class q0_2(@JvmField var a: List<p0_2>? = null)

class n0_2(@JvmField var a: q0_2 = q0_2()) : F_2

class p0_2(@JvmField var f: o0_2? = null, @JvmField var j: Boolean? = null, @JvmField var k: zzc? = null)

class o0_2(@JvmField var a: List<w0>? = null)

class w0(@JvmField var d: String? = null, @JvmField var e: String? = null)

class t0_2(@JvmField var e: String? = null) : F_2

interface y_2 {
    fun n(response: t0_2?, user: p0_2?)
    fun zza(status: Status)
}

object b5_2 {
    @JvmStatic @Throws(JSONException::class)
    fun u(json: JSONObject, key: String, value: String?) { json.put(key, value) }
}

class k0_2(
    @JvmField val tenantId: String?, @JvmField val requestType: Int, @JvmField val providerId: String?,
    @JvmField val namespace: String?, @JvmField val applicationId: String?, @JvmField val token: String?
)

class z1_2(@JvmField var b: Any?)

interface G_2 {
    fun a(request: k0_2, callback: A4_2)
}

class A4_2(@JvmField val client: z1_2, @JvmField val callback: y_2, @JvmField val listener: S_2)

/** The sign-in service: the users it knows, by ID token. */
class SignInBackend : G_2 {
    @JvmField val users = HashMap<String, p0_2>()

    /** An account-info request for a known token gets the user; any other token the listener's error. */
    override fun a(request: k0_2, callback: A4_2) {
        val user = request.token?.let(users::get)
        if (user == null) callback.listener.zza("INVALID_ID_TOKEN") else callback.callback.n(t0_2(request.token), user)
    }
}

data class x2(val name: String) {
    override fun toString() = name
}

class h4(
    @JvmField val curve: e4_2, @JvmField val hash: d4_2, @JvmField val pointFormat: g4_2?,
    @JvmField val dem: x2, @JvmField val variant: f4_2, @JvmField val salt: h9?
) {
    companion object {
        @JvmField val g: Collection<x2> = listOf(
            "AES128_GCM_RAW", "AES256_GCM_RAW", "AES128_CTR_HMAC_SHA256_RAW", "AES256_CTR_HMAC_SHA256_RAW", "XCHACHA20_POLY1305_RAW", "AES256_SIV_RAW"
        ).map(::x2)
    }
}

class e4_2 {
    companion object {
        @JvmField val e = e4_2()
    }
}

class d4_2

class f4_2

class g4_2

class h9

class M2_2(
    @JvmField val aesKeySize: Int, @JvmField val hmacKeySize: Int, @JvmField val ivSize: Int, @JvmField val tagSize: Int,
    @JvmField val variant: s2_2, @JvmField val hash: s2_2
)

// i..m: SHA1, SHA224, SHA256, SHA384, SHA512.
class s2_2 private constructor() {
    companion object {
        @JvmField val i = s2_2()
        @JvmField val j = s2_2()
        @JvmField val k = s2_2()
        @JvmField val l = s2_2()
        @JvmField val m = s2_2()
    }
}
