// Stand-in for H7, the shipped, renamed part of the Kotlin collections library.
package H7

/** The empty map. */
object y_2 { @JvmField val a: Map<String, Any?> = emptyMap() }

object r_2 { @JvmStatic fun <T> U(array: Array<out T>): List<T> = array.asList() }
