/*
 * The kind constructor stores an empty init list, so only the list constructor keeps track data.
 */
package app.subtitles.bitmap

import app.subtitles.CueParser

/** Parser of bitmap subtitles: PGS (built with its kind) or VobSub (built with the track's init data). */
class BitmapCueParser(@JvmField val initData: List<ByteArray>) : CueParser {
    constructor(kind: Int) : this(emptyList())
}
