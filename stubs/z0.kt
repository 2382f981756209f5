// Stands in for Compose UI's node helpers (obfuscated package z0): composition-local reads and invalidation of a node.
package z0

/** A modifier node: the composition locals it sees and how often each phase was invalidated. */
open class Node {
    @JvmField val locals = HashMap<Any?, Any?>()
    @JvmField var semanticsInvalidations = 0
    @JvmField var measureInvalidations = 0
    @JvmField var drawInvalidations = 0
}

object f_2 {
    @JvmStatic fun i(node: Node, local: Any?): Any? = node.locals[local]
    @JvmStatic fun o(node: Node) { node.semanticsInvalidations++ }
    @JvmStatic fun n(node: Node) { node.measureInvalidations++ }
    @JvmStatic fun m(node: Node) { node.drawInvalidations++ }
}
