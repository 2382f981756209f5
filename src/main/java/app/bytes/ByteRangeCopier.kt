package app.bytes

/** Copies a range of bytes into a new array. */
interface ByteRangeCopier {
    fun copyRange(bs: ByteArray, i: Int, length: Int): ByteArray
}
