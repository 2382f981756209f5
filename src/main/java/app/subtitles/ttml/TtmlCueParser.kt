package app.subtitles.ttml

import app.subtitles.CueParser

/** Parser of TTML subtitles. */
class TtmlCueParser : CueParser
