// Stands in for a renamed immutable-collections library (immutable.*): read-only lists and maps.
package immutable

import mapbuild.MapBuilder

interface FrozenCollection<E> : Collection<E> { fun snapshot(): List<E> = ArrayList(this) }

abstract class FrozenList<E> : AbstractList<E>(), FrozenCollection<E> {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun <T> empty(): FrozenList<T> = FrozenListImpl.EMPTY as FrozenList<T>
        @JvmStatic fun <T> copyOf(items: Collection<T>): FrozenList<T> = FrozenListImpl(items.toTypedArray<Any?>())
    }
}

class FrozenListImpl<E>(private val items: Array<Any?>) : FrozenList<E>() {
    override val size get() = items.size
    @Suppress("UNCHECKED_CAST")
    override fun get(index: Int): E = items[index] as E
    companion object { @JvmField val EMPTY = FrozenListImpl<Any?>(arrayOf()) }
}

class FrozenMapImpl<K, V>(map: Map<K, V>) : Map<K, V> by java.util.Collections.unmodifiableMap(LinkedHashMap(map)) {
    companion object { @JvmField val EMPTY = FrozenMapImpl<Any?, Any?>(emptyMap()) }
}

object FrozenMaps { @JvmStatic fun builder(): MapBuilder<Any?, Any?> = MapBuilder() }
