package app.subtitles.subrip

import app.subtitles.CueParser

/** Parser of SubRip subtitles. */
class SubripCueParser : CueParser
