// Stands in for LevelPlay's banner view (com.unity3d.mediation.banner): keeps its id and what it is told.
package com.unity3d.mediation.banner

class LevelPlayBannerAdView(val adId: String) {
    var loadCount = 0
    var destroyed = false
    var autoRefresh = true
    /**
     * Only counts; LevelPlay's loadAd requests a banner ad.
     */
    fun loadAd() { loadCount++ }
    fun destroy() { destroyed = true }
    fun resumeAutoRefresh() { autoRefresh = true }
    fun pauseAutoRefresh() { autoRefresh = false }
}
