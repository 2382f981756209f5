/*
 * Runs one of four suspending calls chosen by kind, passing offset as the numeric argument to the
 * object held in arg; any kind other than 0 to 2 treats arg as p30.
 */
package ads.cache

import ads_mobile_sdk.p22
import ads_mobile_sdk.p30
import ads_mobile_sdk.sv1

class SuspendTask(private val kind: Int, private val offset: Long, private val arg: Any?) {
    suspend fun run(): Any? {
        return when (kind) {
            0 -> androidx.compose.foundation.gestures.a_2.a((arg as A.A0_2).C, offset)
            1 -> { (arg as p22).a(offset, null, null, false); Unit }
            2 -> { (arg as sv1).c.e(offset); Unit }
            else -> { (arg as p30).a(arg.m, arg.o, offset); Unit }
        }
    }
}
