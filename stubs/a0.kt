// Stands in for Compose's snapshot state observer (obfuscated package a0): scopes, their invalidated sets and pending changes.
package a0

/** A vector: content a, count c. */
class Vec {
    @JvmField var a = arrayOfNulls<Any?>(4)
    @JvmField var c = 0
}

/** A scatter set: one metadata byte per slot (below 0x80 = full), 8 slots to a Long, the last one of the last group unused. */
class ScatterSet {
    @JvmField var a = LongArray(2) { EMPTY }
    @JvmField var b = arrayOfNulls<Any?>(8)

    fun add(e: Any?) {
        var free = -1
        // Scans every slot for a match or the first free slot, whereas androidx.collection's
        // ScatterSet probes from the element's hash. The set of elements kept is the same.
        for (i in 0 until b.size - 1) {
            val full = (a[i shr 3] ushr ((i and 7) * 8) and 0xFFL) < 0x80L
            if (full && b[i] == e) return
            if (!full && free < 0) free = i
        }
        if (free < 0) {
            val old = b.copyOf(b.size - 1); val groups = b.size / 4
            a = LongArray(groups + 1) { EMPTY }; b = arrayOfNulls(groups * 8)
            old.forEach { if (it != null) add(it) }; add(e); return
        }
        val shift = (free and 7) * 8
        a[free shr 3] = a[free shr 3] and (0xFFL shl shift).inv() or ((e.hashCode() and 0x7F).toLong() shl shift)
        b[free] = e
    }

    /** Clears the set. */
    fun b() { a.fill(EMPTY); b.fill(null) }

    private companion object { const val EMPTY = -0x7f7f7f7f7f7f7f80L }
}

/** An observed scope: the elements it reads, those invalidated since its last pass, and its onChanged. */
class v_2(@JvmField val a: (Any?) -> Unit) {
    @JvmField val observed = HashSet<Any?>()
    @JvmField val g = ScatterSet()
}

class w_2 {
    @JvmField val f = Vec()
    @JvmField var c = false
    @JvmField val pending = java.util.ArrayDeque<Set<Any?>>()

    companion object {
        /** Moves pending changes into the scopes that read them; true when any scope was invalidated. In a pass they wait for the next. */
        @JvmStatic fun a(w: w_2): Boolean {
            var any = false
            synchronized(w.f) {
                if (w.c) return false
                while (true) {
                    val changed = w.pending.poll() ?: break
                    for (i in 0 until w.f.c) {
                        val scope = w.f.a[i] as v_2
                        for (e in changed) if (e in scope.observed) { scope.g.add(e); any = true }
                    }
                }
            }
            return any
        }
    }
}
