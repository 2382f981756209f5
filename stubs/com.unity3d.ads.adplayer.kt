// Stands in for Unity Ads' ad player (com.unity3d.ads.adplayer): the web-view container keeps the insets it is given.
package com.unity3d.ads.adplayer

import android.view.View
import insets.WindowInsetsData

class AndroidWebViewContainer {
    @Volatile var insets: WindowInsetsData? = null
    companion object {
        @JvmStatic fun b(c: AndroidWebViewContainer, view: View?, insets: WindowInsetsData?): WindowInsetsData? { c.insets = insets; return insets }
    }
}
