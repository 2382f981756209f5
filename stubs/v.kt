// Stands in for Compose's mutable scatter map (obfuscated package v): keys in b, values in c.
package v

class x_2(capacity: Int) {
    @JvmField var b = arrayOfNulls<Any?>(maxOf(capacity, 1))
    @JvmField var c = arrayOfNulls<Any?>(maxOf(capacity, 1))
    private var size = 0

    /** The key's slot, or the inverse of a newly reserved slot when the key is absent. */
    fun d(key: Any): Int {
        for (i in 0 until size) if (b[i] == key) return i
        if (size == b.size) { b = b.copyOf(size * 2); c = c.copyOf(size * 2) }
        return (size++).inv()
    }
}
