// Stand-in for the Flutter engine and its process-wide cache (io.flutter.embedding.engine).
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.embedding.engine.dart.DartExecutor

/**
 * Unlike Flutter's, attaches no native engine and registers no plugins.
 */
class FlutterEngine(@Suppress("UNUSED_PARAMETER") context: Context) {
    val dartExecutor = DartExecutor()
}

class FlutterEngineCache private constructor() {
    private val engines = HashMap<String, FlutterEngine>()

    fun get(engineId: String): FlutterEngine? = engines[engineId]
    fun put(engineId: String, engine: FlutterEngine) {
        engines[engineId] = engine
    }
    fun clear() = engines.clear()

    companion object {
        private val instance = FlutterEngineCache()
        fun getInstance() = instance
    }
}
