// Stands in for a media player library's timeline (timeline.MediaTimeline, TimelinePeriod): periods
// with a uid, a position in their window and the start times of their ad groups.
package timeline

class TimelinePeriod(@JvmField var uid: Any? = null, @JvmField var positionInWindowUs: Long = 0, @JvmField var adGroupTimesUs: LongArray = LongArray(0)) {
    /** The first ad group that starts after the position, or -1. */
    fun adGroupIndexAfterUs(positionUs: Long): Int = adGroupTimesUs.indexOfFirst { it > positionUs }
}

class MediaTimeline(private vararg val periods: TimelinePeriod) {
    fun isEmpty() = periods.isEmpty()
    fun uidOfPeriod(index: Int): Any? = periods[index].uid
    fun indexOfPeriod(uid: Any?): Int = periods.indexOfFirst { it.uid == uid }
    fun period(index: Int, out: TimelinePeriod, setIds: Boolean): TimelinePeriod {
        val p = periods[index]
        out.uid = if (setIds) p.uid else null
        out.positionInWindowUs = p.positionInWindowUs
        out.adGroupTimesUs = p.adGroupTimesUs
        return out
    }
}
