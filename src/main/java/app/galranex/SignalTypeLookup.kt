/*
 * Turns a stored Int back into its lq signal type.
 */
package app.galranex

import ads_mobile_sdk.lq

/** Maps a stored signal-type number to its type. */
interface SignalTypeLookup {
    fun toSignalType(i: Int): lq
}
