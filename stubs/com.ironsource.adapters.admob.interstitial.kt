// Stand-in for com.ironsource.adapters.admob.interstitial, the LevelPlay AdMob adapter's interstitial load listener.
package com.ironsource.adapters.admob.interstitial

class AdMobInterstitialAdLoadListener
