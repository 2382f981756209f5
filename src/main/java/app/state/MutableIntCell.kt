/*
 * value changes only through set, which stores any Int without a check.
 */
package app.state

/** A mutable Int state value. */
class MutableIntCell(value: Int) {
    var value = value
        private set

    fun set(value: Int) {
        this.value = value
    }
}
