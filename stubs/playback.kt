// Stands in for a media player library's playback types (playback.*): the listener and its payloads,
// a period id in the playing queue, and the analytics listener that owns that queue.
package playback

import ads.cache.CacheConfigHolder
import com.google.common.collect.ImmutableList
import cuetext.CueGroupData
import player.PlayerHandle

data class PeriodId(@JvmField val periodUid: Any, @JvmField val adGroupIndex: Int = -1, @JvmField val adIndexInAdGroup: Int = -1, @JvmField val nextAdGroupIndex: Int = -1)

class PlaybackListener(@JvmField val analytics: Analytics) {
    class Analytics(@JvmField val player: PlayerHandle, @JvmField val queue: CacheConfigHolder)
}

class MediaInfo
class AudioAttrs
class TrackSelectionParams
class MetadataEntries
class PlaybackError(message: String?) : Exception(message)

interface PlayerListener {
    fun onMediaMetadataChanged(metadata: MediaInfo?) {}
    fun onAudioAttributesChanged(attributes: AudioAttrs?) {}
    fun onTrackSelectionParametersChanged(parameters: TrackSelectionParams?) {}
    fun onCues(cues: CueGroupData?) {}
    fun onCues(cues: ImmutableList<*>?) {}
    fun onMetadata(metadata: MetadataEntries?) {}
}
