// Stands in for a renamed immutable-collections library's map builder (mapbuild.MapBuilder).
package mapbuild

import immutable.FrozenMapImpl

class MapBuilder<K, V> {
    private val entries = ArrayList<Pair<K, V>>()

    fun put(key: K, value: V): MapBuilder<K, V> { entries.add(key to value); return this }

    /** Keeps the insertion order; a repeated key throws when throwOnDuplicate is set, else the last one wins. */
    fun build(throwOnDuplicate: Boolean): FrozenMapImpl<K, V> {
        val map = LinkedHashMap<K, V>()
        for ((key, value) in entries) require(map.put(key, value) == null || !throwOnDuplicate) { "Multiple entries with same key: $key" }
        return FrozenMapImpl(map)
    }
}
