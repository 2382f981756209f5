package app.galranex

/** A banner listener held by the ad web view. */
class W5_2
