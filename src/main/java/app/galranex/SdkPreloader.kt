/*
 * Reading a runs the object's initializer once, which loads the class.
 */
package app.galranex

/** Read once to load this class before the ad SDK starts. */
object SdkPreloader {
    @JvmField
    val a = Any()
}
