/*
 * Monotonic milliseconds suit measuring intervals, unlike wall-clock time.
 */
package app.timing

/** A monotonic clock. */
interface ElapsedClock {
    fun elapsedRealtimeMillis(): Long
}
