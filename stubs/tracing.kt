// Stands in for a network library's trace helper (tracing.TraceScope): opens a platform trace section.
package tracing

import android.os.Trace

object TraceScope {
    /** The platform refuses names longer than 127 characters, so longer ones are cut. */
    @JvmStatic fun beginSection(name: String) = Trace.beginSection(name.take(127))
}
