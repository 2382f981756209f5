/*
 * FontWeightValue is a data class, so weights compare by number; NORMAL is 400 and BOLD is 700.
 */
package app.typography

import android.graphics.Typeface

/** A font weight, from 1 to 1000. */
data class FontWeightValue(val weight: Int) {
    companion object {
        @JvmField
        val NORMAL = FontWeightValue(400)

        @JvmField
        val BOLD = FontWeightValue(700)
    }
}

/** Picks the typeface for a weight and a style (0 normal, 1 italic). */
interface TypefaceFactory {
    fun resolveTypeface(fontWeight: FontWeightValue, fontStyle: Int): Typeface?
}
