// Stands in for ironSource/LevelPlay internals (com.ironsource), with no ad server: factories that each build a
// B_2 for what they are given, and objects that keep each call, with what it was given, on the object it was
// made on (or on its class when that object is another type).

package com.ironsource

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.unity3d.ironsourceads.InitListener
import com.unity3d.ironsourceads.InitRequest
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.rewarded.LevelPlayReward

class C_2
class I_2
class B_2(@JvmField val c: C_2?, @JvmField val i: I_2?, @JvmField val maker: Any?)

interface E_2 { fun a(c: C_2, i: I_2): B_2 }
interface N2_2 { fun a(z: Boolean): L2_2 }

class L2_2(@JvmField val enabled: Boolean) { companion object { @JvmStatic fun l(l: L2_2, c: C_2, i: I_2) = B_2(c, i, l) } }
class dc { companion object { @JvmStatic fun l(d: dc, c: C_2, i: I_2) = B_2(c, i, d) } }
class p6_2 { companion object { @JvmStatic fun c(p: p6_2, c: C_2, i: I_2) = B_2(c, i, p) } }
class wa { companion object { @JvmStatic fun b(w: wa, z: Boolean) = L2_2(z) } }

class c9
class ne
class pe
class te

class B2_2 {
    @JvmField val calls = ArrayList<List<Any?>>()
    companion object { @JvmStatic fun Q(b: B2_2, view: View, params: FrameLayout.LayoutParams) { b.calls.add(listOf("Q", view, params)) } }
}

class Be {
    @JvmField val calls = ArrayList<List<Any?>>()
    companion object d {
        @JvmStatic fun b(be: Be, context: Context, n: ne) { be.calls.add(listOf("b", context, n)) }
        @JvmStatic fun c(be: Be, p: pe, c: c9) { be.calls.add(listOf("c", p, c)) }
    }
}

class Ce {
    companion object a {
        @JvmField val calls = ArrayList<List<Any?>>()
        @JvmStatic fun c(t: te, p: pe, c: c9) { calls.add(listOf(t, p, c)) }
    }
}

class N9 {
    companion object {
        @JvmField val calls = ArrayList<List<Any?>>()
        @JvmStatic fun b(p: pe, listener: InitListener, other: pe) { calls.add(listOf("b", p, listener, other)) }
        @JvmStatic fun c(request: InitRequest, context: Context, listener: InitListener) { calls.add(listOf("c", request, context, listener)) }
    }
}

class S1_2 {
    class d_2
    @JvmField val calls = ArrayList<List<Any?>>()
    companion object c { @JvmStatic fun b(s: S1_2, name: String, d: d_2) { s.calls.add(listOf("b", name, d)) } }
}

class W2_2 {
    @JvmField val calls = ArrayList<List<Any?>>()
    companion object a { @JvmStatic fun i(w: W2_2, first: View, second: View) { w.calls.add(listOf("i", first, second)) } }
}

class Xa {
    @JvmField val calls = ArrayList<List<Any?>>()
    companion object {
        @JvmStatic fun s(activity: Activity, xa: Xa, placement: String) { xa.calls.add(listOf("s", activity, placement)) }
        @JvmStatic fun e(xa: Xa, reward: LevelPlayReward, info: LevelPlayAdInfo) { xa.calls.add(listOf("e", reward, info)) }
        @JvmStatic fun g(xa: Xa, error: LevelPlayAdError, info: LevelPlayAdInfo) { xa.calls.add(listOf("g", error, info)) }
    }
}
