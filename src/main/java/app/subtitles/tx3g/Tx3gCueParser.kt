package app.subtitles.tx3g

import app.subtitles.CueParser

/** Parser of tx3g subtitles, set up from the track's init data. */
class Tx3gCueParser(@JvmField val initData: List<ByteArray>) : CueParser
