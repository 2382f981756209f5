// Stands in for a media library's subtitle transcoding (subtitles): timed cues, the encoded samples and the
// transcoder that keeps them and the ones it outputs.
package subtitles

class TimedCues(@JvmField val startTimeUs: Long, @JvmField val durationUs: Long, @JvmField val cues: List<*>?) {
    val endTimeUs get() = startTimeUs + durationUs
}

class EncodedSample(@JvmField val timeUs: Long, @JvmField val data: ByteArray)

open class SubtitleTranscoder {
    @JvmField val samples = ArrayList<EncodedSample>()
    @JvmField val outputs = ArrayList<EncodedSample>()
    @JvmField var outputStartTimeUs = -9223372036854775807L
    open fun output(sample: EncodedSample) { outputs.add(sample) }
}
