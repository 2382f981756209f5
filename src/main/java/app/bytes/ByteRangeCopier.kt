/*
 * Callers pass a start index and a length, not an end index.
 */
package app.bytes

/** Copies a range of bytes into a new array. */
interface ByteRangeCopier {
    fun copyRange(bytes: ByteArray, from: Int, length: Int): ByteArray
}
