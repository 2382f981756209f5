// Stands in for a renamed collections library (collect): an immutable list and its builder.

package collect

abstract class SequenceList : AbstractList<Any?>() {
    companion object { @JvmStatic fun builder() = SequenceListBuilder() }
}

class ArraySequenceList(private val items: Array<Any?>) : SequenceList() {
    override val size get() = items.size
    override fun get(index: Int) = items[index]
}

class SequenceListBuilder {
    private val items = ArrayList<Any?>()
    fun add(item: Any?) = apply { items.add(item) }
    fun build() = ArraySequenceList(items.toArray())
}
