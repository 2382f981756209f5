// Stands in for an obfuscated ads-SDK pair (package N4).
package N4

class k_2(@JvmField val b_4: Any?, @JvmField val c: Any?)
