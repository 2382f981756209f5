/*
 * CueParserFactory answers from a TrackFormat alone whether it is a text subtitle, what its type
 * number is, and which CueParser decodes it.
 */
package app.subtitles

import app.media.TrackFormat

/** Parses the cues of one subtitle format. */
interface CueParser

/** Tells which subtitle formats are supported and creates their parsers. */
interface CueParserFactory {
    fun isTextSubtitleMime(format: TrackFormat): Boolean

    fun getSubtitleType(format: TrackFormat): Int

    fun createSubtitleDecoder(format: TrackFormat): CueParser
}
