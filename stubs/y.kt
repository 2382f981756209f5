// Stands in for Compose animation's decay spec (obfuscated package y).
package y

class w_2(@JvmField val decay: m1.g_2)
