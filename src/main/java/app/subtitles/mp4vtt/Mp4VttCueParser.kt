package app.subtitles.mp4vtt

import app.subtitles.CueParser

/** Parser of WebVTT cues boxed in MP4 samples. */
class Mp4VttCueParser(kind: Int) : CueParser
