package app.galranex

/** A banner listener held by the ad web view. */
class BannerAdListener
