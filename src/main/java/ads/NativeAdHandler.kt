/*
 * Holds the placement name and the native ad that loadAd builds once and destroyAd clears.
 */
package ads

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd

// Serves a LevelPlay native ad's channel calls (a_2); it is also the listener the ad is built with.
class NativeAdHandler(val placementName: String?) {
    var nativeAd: LevelPlayNativeAd? = null
}
