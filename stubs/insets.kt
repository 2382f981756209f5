// Stands in for a renamed window-insets library (insets): the listener and the insets it passes.
package insets

import android.view.View

class WindowInsetsData

fun interface InsetsListener { fun onApplyInsets(view: View?, insets: WindowInsetsData?): WindowInsetsData? }
