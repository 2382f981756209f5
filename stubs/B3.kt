// Stands in for a version triple (obfuscated package B3).
package B3

class h_2(@JvmField val a: Long, @JvmField val b_4: Int, @JvmField val c: Int)
