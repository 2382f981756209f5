// Stands in for a renamed transport report model (reports): the batched upload and the server's answer.
package reports

import org.json.JSONObject
import java.io.Reader

class BatchedRequest(@JvmField val logRequest: List<Any?>)

class ServerResponse(@JvmField val nextRequestWaitMillis: Long) {
    companion object {
        @JvmStatic fun parse(reader: Reader) = ServerResponse(JSONObject(reader.readText()).optLong("nextRequestWaitMillis"))
    }
}
