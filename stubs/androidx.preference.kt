// Stand-in for androidx.preference (AndroidX Preference library): a preference with its context,
// and a list preference whose entry is the label of its current value.
package androidx.preference

import android.content.Context

open class Preference(val context: Context)

class ListPreference(context: Context) : Preference(context) {
    var entries: Array<CharSequence>? = null
    var entryValues: Array<CharSequence>? = null
    var value: String? = null

    /** The label of the current value, or null when no value is chosen. */
    val entry: CharSequence?
        get() {
            val i = entryValues?.indexOfFirst { it.toString() == value } ?: -1
            return if (i >= 0) entries?.getOrNull(i) else null
        }
}
