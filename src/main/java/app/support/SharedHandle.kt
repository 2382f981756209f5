/*
 * A null summary leaves the preference showing none.
 */
package app.support

import androidx.preference.Preference

/** Gives the summary a preference shows. */
interface SharedHandle {
    fun provideSummary(preference: Preference): CharSequence?
}
