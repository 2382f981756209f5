// Stands in for a renamed audio library (audio): stream info and the time-to-sample mapper.
// Stands in for a media library's audio-track release listener (audio.ReleaseListener).

package audio

class AudioStreamInfo(@JvmField val sampleRate: Int, @JvmField val sampleCount: Long)

fun interface SampleIndexMapper { fun sampleIndexAt(timeUs: Long): Long }

fun interface ReleaseListener { fun onReleased() }
