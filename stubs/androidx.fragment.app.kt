// Stands in for the fragment library's transition internals (androidx.fragment.app): fragments, their state
// holders and the effects that operations complete.
package androidx.fragment.app

/**
 * Always null in this stub, unlike the Fragment library, which returns any callback set through
 * setEnterSharedElementCallback.
 */
open class Fragment { open fun getEnterTransitionCallback(): android.app.SharedElementCallback? = null }
class C0_2(@JvmField val c: Fragment)
class m(@JvmField val o: Boolean)
object r0_2 { @JvmField val a: Any? = null }

/** An effect of an operation; the operation keeps the effects completed. */
class e_2(@JvmField val c: Info) {
    class Info(@JvmField val a: Operation)
    class Operation {
        @JvmField val completed = ArrayList<e_2>()
        fun c(effect: e_2) { completed.add(effect) }
    }
}
