/*
 * A fun interface, so a lambda can stand in as the remeasurer.
 */
package app.layout

/** Asks a layout to measure itself again. */
fun interface Remeasurer {
    fun forceRemeasure()
}
