/*
 * Checks that RandomProvider gives each thread one java.util.Random of its own, and that nextInt,
 * nextLong and nextDouble draw from the calling thread's instance. After that instance is reseeded
 * with 7, the three values must match a fresh Random(7) read in the same order.
 */
package app.random

import java.util.Random
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test

class RandomProviderTest {
    @Test
    fun eachThreadHasItsOwnRandomAndValuesComeFromIt() {
        val provider = RandomProvider()
        val mine = provider.random()
        assertSame(mine, provider.random())
        var other: Random? = null
        thread { other = provider.random() }.join()
        assertNotSame(mine, other)
        mine.setSeed(7)
        val expected = Random(7)
        assertEquals(expected.nextInt(), provider.nextInt())
        assertEquals(expected.nextLong(), provider.nextLong())
        assertEquals(expected.nextDouble(), provider.nextDouble(), 0.0)
    }
}
