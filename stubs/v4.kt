// Stands in for a renamed transport metrics model (v4): client health metrics.
package v4

class HealthMetrics(@JvmField val timeWindow: Any?, @JvmField val sourceMetrics: List<Any?>, @JvmField val globalMetrics: Any?, @JvmField val appNamespace: String) {
    companion object { const val defaultCount = 0L }
}
