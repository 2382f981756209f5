// Stand-in for AndroidX AppCompat's button bar layout.
package androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Never stacks its buttons vertically when they do not fit, unlike AppCompat's ButtonBarLayout.
 */
class ButtonBarLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
