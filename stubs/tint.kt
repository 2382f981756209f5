// Stands in for a UI compatibility library's tinting helpers (tint.*): theme colours and their state
// lists, the default tint mode, a cache of colour filters, and the mutate check.
package tint

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable

object ThemeColors {
    @JvmField val DISABLED_STATES = intArrayOf(-android.R.attr.state_enabled)
    @JvmField val PRESSED_STATES = intArrayOf(android.R.attr.state_pressed)
    @JvmField val FOCUSED_STATES = intArrayOf(android.R.attr.state_focused)
    @JvmField val CHECKED_STATES = intArrayOf(android.R.attr.state_checked)
    @JvmField val EMPTY_STATES = IntArray(0)

    private fun <T> read(context: Context, attr: Int, get: (android.content.res.TypedArray) -> T): T {
        val values = context.obtainStyledAttributes(intArrayOf(attr))
        try { return get(values) } finally { values.recycle() }
    }

    @JvmStatic fun themeColor(context: Context, attr: Int): Int = read(context, attr) { it.getColor(0, 0) }

    @JvmStatic fun themeColorStateList(context: Context, attr: Int): ColorStateList? = read(context, attr) { it.getColorStateList(0) }

    /** The list's disabled colour, or the theme colour at the theme's disabled alpha. */
    @JvmStatic fun disabledThemeColor(context: Context, attr: Int): Int {
        val list = themeColorStateList(context, attr)
        if (list != null && list.isStateful) return list.getColorForState(DISABLED_STATES, list.defaultColor)
        val alpha = read(context, android.R.attr.disabledAlpha) { it.getFloat(0, 1f) }
        val color = themeColor(context, attr)
        return (color and 0xffffff) or (Math.round((color ushr 24) * alpha) shl 24)
    }
}

object TintManager { @JvmField val DEFAULT_MODE = PorterDuff.Mode.SRC_IN }

object FilterCache {
    /**
     * Grows without bound, while AppCompat's tint manager keeps colour filters in a small LRU
     * cache that evicts old ones.
     */
    private val filters = HashMap<Pair<Int, PorterDuff.Mode>, ColorFilter>()
    @JvmStatic fun get(color: Int, mode: PorterDuff.Mode): ColorFilter = filters.getOrPut(color to mode) { PorterDuffColorFilter(color, mode) }
}

object DrawableChecks {
    /** A drawable without a constant state shares nothing, so mutate would gain nothing. */
    @JvmStatic fun canMutate(drawable: Drawable): Boolean = drawable.constantState != null
}
