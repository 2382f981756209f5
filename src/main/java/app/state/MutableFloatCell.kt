/*
 * value changes only through set, which stores any Float without a check.
 */
package app.state

/** A mutable Float state value. */
class MutableFloatCell(value: Float) {
    var value = value
        private set

    fun set(value: Float) {
        this.value = value
    }
}
