// Stand-in for G5, the banner view classes of the Google Mobile Ads SDK.
package G5

import android.content.Context
import android.widget.FrameLayout

/** A loaded banner ad. */
interface c_2

/** The banner container: holds the ad and its aspect ratio. */
class b_2(context: Context) : FrameLayout(context) {
    @JvmField var a: c_2? = null
    @JvmField var b_4: Float? = null
    fun b() = requestLayout()
}
