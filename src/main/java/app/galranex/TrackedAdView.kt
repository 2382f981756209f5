package app.galranex

/** A view tracked by the ad SDK. */
interface TrackedAdView
