// Stand-in for H5, public types of the Google Mobile Ads SDK (AdChoices, errors, paid values).
package H5

import android.content.Context
import android.widget.RelativeLayout

/** AdChoices corner. */
enum class b_2 { TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT }

/** The publisher's AdChoices container. */
class c_2(context: Context) : RelativeLayout(context)

/** Full-screen show failure. */
class s_2

/** Paid event value. */
class l_2

/** Result mapper case [a] with its capture [b]. */
class I_2(@JvmField val a: Int, @JvmField val b: Any?)
