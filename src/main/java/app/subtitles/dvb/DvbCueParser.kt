package app.subtitles.dvb

import app.subtitles.CueParser

/** Parser of DVB subtitles, set up from the track's init data. */
class DvbCueParser(@JvmField val initData: List<ByteArray>) : CueParser
