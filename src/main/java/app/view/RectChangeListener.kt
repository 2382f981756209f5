/*
 * The new bounds arrive as four ints in one call.
 */
package app.view

/** Told when a rectangle's bounds change. */
interface RectChangeListener {
    fun onRectChanged(i: Int, i2: Int, i3: Int, i4: Int)
}
