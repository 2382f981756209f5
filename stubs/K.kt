// Stands in for Compose text nodes (obfuscated package K): each keeps its text substitution.
package K

class h_2(@JvmField var B: Any?) : z0.Node()

class k_2(@JvmField var x: Any?) : z0.Node()
