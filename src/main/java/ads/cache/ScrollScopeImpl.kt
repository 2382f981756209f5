/*
 * Forwards each scroll delta to the holder's float function and returns its result; a NaN delta
 * never reaches the holder.
 */
package ads.cache

/**
 * The scope a scroll block runs on. A NaN delta is dropped as 0.
 */
class ScrollScopeImpl(private val holder: CacheConfigHolder) {
    fun scrollBy(pixels: Float): Float {
        if (pixels.isNaN()) {
            return 0f
        }
        return holder.invokeFloatFunction(pixels)
    }
}
