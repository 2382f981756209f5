// Stands in for a renamed transport backend (backend): the upload request and the backend's settings and JSON encoder.
package backend

import org.json.JSONArray
import org.json.JSONObject
import reports.BatchedRequest
import java.io.Writer
import java.net.URL

class RequestSpec(@JvmField val url: URL, @JvmField val apiKey: String?, @JvmField val payload: BatchedRequest)

fun interface DataEncoder { fun encode(value: Any?, writer: Writer) }

class UploadBackend(@JvmField val readTimeoutMs: Int) {
    // Writes the batch as JSON and flushes it, so the whole body reaches the stream under the writer.
    @JvmField val dataEncoder = DataEncoder { value, writer ->
        writer.write(JSONObject().put("logRequest", JSONArray((value as BatchedRequest).logRequest)).toString())
        writer.flush()
    }
}
