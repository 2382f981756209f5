// Stands in for a renamed media library's audio types (audio): stream info, the time-to-sample mapper and the
// audio-track release listener.

package audio

class AudioStreamInfo(@JvmField val sampleRate: Int, @JvmField val sampleCount: Long)

fun interface SampleIndexMapper { fun sampleIndexAt(timeUs: Long): Long }

fun interface ReleaseListener { fun onReleased() }
