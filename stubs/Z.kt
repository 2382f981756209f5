// Stands in for obfuscated library types (package Z): a key and a lazily initialized value with its action.
package Z

class k_2

fun interface Action { fun d(owner: b_2, value: Any): Any? }

class b_2(@JvmField val a: Action, @JvmField var d: Any?)
