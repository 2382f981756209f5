// Stands in for a renamed string library (text): TextJoiner joins values with a separator, TextJoin joins values
// as text, null as "null".

package text

class TextJoiner(private val separator: String) { fun join(parts: Iterable<*>): String = parts.joinToString(separator) }

object TextJoin { @JvmStatic fun concat(vararg parts: Any?): String = parts.joinToString("") }
