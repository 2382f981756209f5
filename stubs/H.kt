// Stands in for a Compose toggle (obfuscated package H): its state and change callback.
package H

class b_2(@JvmField val G: Boolean, @JvmField val H: (Boolean) -> Unit)
