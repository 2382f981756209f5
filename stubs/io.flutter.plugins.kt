// Stand-in for the registrant Flutter generates for the app's plugins; no plugin is built into
// this stand-in, so there is nothing to register.
package io.flutter.plugins

import io.flutter.embedding.engine.FlutterEngine

object GeneratedPluginRegistrant {
    fun registerWith(@Suppress("UNUSED_PARAMETER") flutterEngine: FlutterEngine) {}
}
