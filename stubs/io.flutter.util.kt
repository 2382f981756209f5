// Stand-in for the Flutter embedding's view-hierarchy helpers (io.flutter.util.ViewUtils).
package io.flutter.util

import android.view.View

object ViewUtils {
    fun interface ViewVisitor { fun run(view: View): Boolean }

    /** Whether [view] is an instance of any of [classes]. */
    fun a(classes: Array<Class<*>>, view: View): Boolean = classes.any { it.isInstance(view) }
}
