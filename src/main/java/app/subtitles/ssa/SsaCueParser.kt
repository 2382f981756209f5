package app.subtitles.ssa

import app.subtitles.CueParser

/** Parser of SSA/ASS subtitles, set up from the track's init data. */
class SsaCueParser(@JvmField val initData: List<ByteArray>) : CueParser
