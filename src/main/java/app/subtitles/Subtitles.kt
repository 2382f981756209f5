package app.subtitles

import app.media.TrackFormat

/** Parses the cues of one subtitle format. */
interface CueParser

/** Tells which subtitle formats are supported and creates their parsers. */
interface CueParserFactory {
    fun isTextSubtitleMime(t1: TrackFormat): Boolean

    fun getSubtitleType(t1: TrackFormat): Int

    fun createSubtitleDecoder(t1: TrackFormat): CueParser
}
