// Stands in for a media player library's player (player.PlayerHandle): what the period queue reads.
package player

import timeline.MediaTimeline

interface PlayerHandle {
    fun currentTimeline(): MediaTimeline
    fun currentPeriodIndex(): Int
    fun isPlayingAd(): Boolean
    fun contentPosition(): Long
    fun currentAdGroupIndex(): Int
    fun currentAdIndexInAdGroup(): Int
}
