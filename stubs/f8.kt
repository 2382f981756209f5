// Stand-in for f8, a renamed Kotlin standard-library enum (duration units), as AdHelpers uses it.
package f8

import java.util.concurrent.TimeUnit

enum class d_2(@JvmField val a: TimeUnit) { MILLISECONDS(TimeUnit.MILLISECONDS) }
