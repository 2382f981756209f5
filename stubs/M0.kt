// Stands in for Compose's text-input service (obfuscated package M0): the view it serves.
package M0

import android.view.View

class c_2(@JvmField val a: View)
