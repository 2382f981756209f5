package app.subtitles.webvtt

import app.subtitles.CueParser

/** Parser of WebVTT subtitles. */
class WebVttCueParser(i: Int, b: Byte) : CueParser
