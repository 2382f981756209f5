// Stand-in for H6, the shipped, renamed JSON tree of the Gson library: element, object, array, primitive.
package H6

/** A JSON element; each getter reads it as the named kind and throws when it is not of that kind. */
abstract class u_2 {
    open fun c(): Boolean = throw IllegalStateException(toString())
    open fun m(): String = throw IllegalStateException(toString())
    open fun g(): Int = throw IllegalStateException(toString())
    open fun k(): Long = throw IllegalStateException(toString())
    fun h(): r_2 = this as r_2
    fun i(): x_2 = this as x_2
}

/** A string, number or boolean. */
class y_2(@JvmField val a: Any) : u_2() {
    override fun c() = a as? Boolean ?: m().toBoolean()
    override fun m() = a.toString()
    override fun g() = (a as? Number)?.toInt() ?: m().toInt()
    override fun k() = (a as? Number)?.toLong() ?: m().toLong()
}

/** An object: t throws on a missing member, v on a member that is not an object. */
class x_2(@JvmField val a: LinkedHashMap<String, u_2?> = LinkedHashMap()) : u_2() {
    fun t(key: String): u_2 = a[key] ?: throw NoSuchElementException(key)
    fun v(key: String): x_2? = a[key] as x_2?
}

class r_2(@JvmField val a: ArrayList<u_2?> = ArrayList()) : u_2() {
    fun p(index: Int): u_2 = a[index]!!
}
