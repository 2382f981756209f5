// Stand-in for the Flutter embedding's FlutterActivity: onCreate takes the host's engine (or makes
// one) and lets the host configure it. It never destroys an engine.
package io.flutter.embedding.android

import android.app.Activity
import android.content.Context
import android.os.Bundle
import io.flutter.embedding.engine.FlutterEngine

open class FlutterActivity : Activity() {
    var flutterEngine: FlutterEngine? = null
        private set

    /**
     * Unlike Flutter's, shows no view and starts no Dart entrypoint.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val engine = provideFlutterEngine(this) ?: FlutterEngine(this)
        flutterEngine = engine
        configureFlutterEngine(engine)
    }

    open fun provideFlutterEngine(context: Context): FlutterEngine? = null

    open fun configureFlutterEngine(flutterEngine: FlutterEngine) {}
}
