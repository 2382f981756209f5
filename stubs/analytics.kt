// Stands in for a media library's analytics (analytics): the event time and a metrics listener's counters.
package analytics

import playback.PlaybackError

class AnalyticsEventTime

class MetricsListener {
    @JvmField var pendingPlayerError: PlaybackError? = null
    @JvmField var droppedFrames = 0
    @JvmField var playedFrames = 0
    @JvmField var ioErrorType = 0
}
