// Stand-in for the protobuf-lite runtime shaded into Tink (renamed): extension registry, message
// builder and byte string.
package com.google.crypto.tink.shaded.protobuf

object p_2 {
    @JvmStatic fun a() = this
}

class v_2(@JvmField var b: Any?) {
    // Copy-on-write: the message in b is owned by this builder alone until a() hands it out.
    fun d() {}

    fun a(): Any? = b
}

class g_2(@JvmField val bytes: ByteArray)

object h_2 {
    @JvmStatic fun e(b: ByteArray, offset: Int, length: Int) = g_2(b.copyOfRange(offset, offset + length))
}
