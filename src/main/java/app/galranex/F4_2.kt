package app.galranex

/** Read once to load this class before the ad SDK starts. */
object F4_2 {
    @JvmField
    val a = Any()
}
