// Stands in for LevelPlay's native ad (com.ironsource.mediationsdk.ads.nativead): keeps its placement, listener and state.
package com.ironsource.mediationsdk.ads.nativead

class LevelPlayNativeAd(@JvmField val placementName: String?, @JvmField val listener: Any?) {
    var loadCount = 0
    var destroyed = false
    /**
     * Only counts, unlike LevelPlay: nothing loads and the listener never hears back.
     */
    fun loadAd() { loadCount++ }
    fun destroyAd() { destroyed = true }

    class Builder {
        private var placement: String? = null
        private var listener: Any? = null
        fun withPlacementName(name: String?) = apply { placement = name }
        fun withListener(l: Any?) = apply { listener = l }
        fun build() = LevelPlayNativeAd(placement, listener)
    }
}
