// Stands in for a media library's collections (immutables): a sequence passed along and a list builder.
package immutables

class ImmutableSeq

class ListBuilder {
    @JvmField val items = ArrayList<Any?>()
    fun add(item: Any?) = apply { items.add(item) }
}
