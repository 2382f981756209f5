// Stands in for a renamed record builder (builders): collects the parts of a health-metrics record.
package builders

import v4.HealthMetrics

class RecordBuilder(kind: Int, frozen: Boolean) {
    var timeWindow: Any? = null
    var sourceMetrics: MutableList<Any?> = ArrayList()
    var globalMetrics: Any? = null
    var appNamespace: String = ""
    fun build() = HealthMetrics(timeWindow, sourceMetrics, globalMetrics, appNamespace)
}
