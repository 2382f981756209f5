/*
 * Each message arrives as a command string together with its already parsed JSON object.
 */
package app.galranex

import org.json.JSONObject

/** Receives the messages a WebView's JavaScript posts under one interface name. */
interface JsMessageListener {
    fun getInterfaceName(): String

    fun onJsMessage(command: String, json: JSONObject)
}
