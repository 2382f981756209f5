// Stands in for Compose foundation's gestures (androidx.compose.foundation.gestures): scrolling by an offset.
package androidx.compose.foundation.gestures

/** Keeps every offset it is scrolled by. */
class ScrollLogic { @JvmField val offsets = ArrayList<Long>() }

object a_2 {
    @JvmStatic suspend fun a(logic: Any?, offset: Long): Any? { (logic as ScrollLogic).offsets.add(offset); return offset }
}
