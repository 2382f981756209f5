// Stands in for a media library's engine types (engine): decoder counters and a handle on the player.
package engine

import playback.MediaInfo

class DecoderStats(@JvmField val droppedBufferCount: Int, @JvmField val renderedOutputBufferCount: Int)
class Player { @JvmField var mediaMetadata: MediaInfo? = null }
class PlayerHandle(@JvmField val player: Player)
