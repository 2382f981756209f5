// Stands in for Compose foundation's scrollable node (obfuscated package A): its fling behaviour and scroll logic.
package A

import androidx.compose.foundation.gestures.ScrollLogic

class FlingBehavior(@JvmField var b_4: y.w_2?)

class A0_2(@JvmField val B: FlingBehavior, @JvmField val C: ScrollLogic) : z0.Node()
