// Stands in for Compose nodes (obfuscated package M): one with a Boolean state, one that draws.
package M

/** A state cell read as value and written with setValue. */
class State(initial: Any?) {
    @Volatile private var current = initial
    val value: Any? get() = current
    fun setValue(v: Any?) { current = v }
}

class a_2(@JvmField val j: State) : z0.Node()

class b_2 : z0.Node()
