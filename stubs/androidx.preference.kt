// Stand-in for androidx.preference (AndroidX Preference library): a preference with its context,
// and a list preference that keeps the label of its current value.
package androidx.preference

import android.content.Context

open class Preference(val context: Context)

class ListPreference(context: Context) : Preference(context) {
    /**
     * A plain settable field here, unlike AndroidX, where the entry is looked up from the current
     * value.
     */
    var entry: CharSequence? = null
}
