// Stand-in for com.ironsource.adapters.admob.rewardedvideo, the LevelPlay AdMob adapter's rewarded load listener.
package com.ironsource.adapters.admob.rewardedvideo

class AdMobRewardedVideoAdLoadListener
