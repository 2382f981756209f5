package ads

import com.unity3d.mediation.banner.LevelPlayBannerAdView

// Serves a LevelPlay banner's channel calls (a_2 kind 15) on the banner view it holds, if any.
class BannerAdHandler(val bannerView: LevelPlayBannerAdView?)
