// Stands in for an obfuscated library type (package E): a key with its parameters.
package E

class F_2(@JvmField val key: Z.k_2, @JvmField val params: Map<Any?, Any?>)
