// Stand-in for the Flutter embedding's Dart executor: it owns the engine's messenger and keeps the
// entrypoint it is told to run (there is no Dart VM; the messenger's Dart player plays Dart).
package io.flutter.embedding.engine.dart

import io.flutter.plugin.common.BinaryMessenger

class DartExecutor {
    val binaryMessenger = BinaryMessenger()
    var entrypoint: DartEntrypoint? = null
        private set

    fun executeDartEntrypoint(dartEntrypoint: DartEntrypoint) {
        if (entrypoint == null) entrypoint = dartEntrypoint
    }

    /**
     * Carries no bundle path, unlike Flutter's, which also holds pathToBundle.
     */
    class DartEntrypoint(val function: String) {
        companion object {
            fun createDefault() = DartEntrypoint("main")
        }
    }
}
