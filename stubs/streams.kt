// Stands in for a network library's stream handle (streams.StreamHandle): keeps whether it was closed.
package streams

open class StreamHandle : java.io.Closeable {
    @JvmField var closed = false
    override fun close() { closed = true }
}
