/*
 * An open PopupWindow subclass that adds nothing, so that subclasses can extend it.
 */
package ads.session

import android.widget.PopupWindow

open class PopupWindowWidget : PopupWindow()
