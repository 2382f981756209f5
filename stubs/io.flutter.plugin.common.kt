// Stand-in for the Flutter embedding's platform channels (io.flutter.plugin.common). There is no
// Dart VM here: the BinaryMessenger routes channel traffic between the Android side and whatever
// plays the Dart side (a test or the start command).
package io.flutter.plugin.common

/** Routes method-channel traffic between the Android-side handlers and the Dart-side player. */
class BinaryMessenger {
    /** The Android-side handler registered for each channel name. */
    val handlers = HashMap<String, MethodChannel.MethodCallHandler>()

    /** Android to Dart: the Dart player gets the call and may answer it; with none, notImplemented. */
    fun send(channel: String, method: String, arguments: Any?, result: MethodChannel.Result?) {
        val player = dartPlayer
        // The player runs at once on the calling thread and gets the argument objects themselves,
        // where Flutter encodes them with the channel's codec and replies later.
        if (player == null) result?.notImplemented() else player(channel, method, arguments, result)
    }

    /** Dart to Android: calls the handler registered for [channel]; notImplemented when there is none. */
    fun call(channel: String, method: String?, arguments: Any?, result: MethodChannel.Result) {
        val handler = handlers[channel]
        if (handler == null) result.notImplemented() else handler.onMethodCall(MethodCall(method, arguments), result)
    }

    companion object {
        /** Plays the Dart side for every engine: gets (channel, method, arguments, result). */
        var dartPlayer: ((String, String, Any?, MethodChannel.Result?) -> Unit)? = null
    }
}

class MethodCall(val method: String?, val arguments: Any?)

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    interface Result {
        fun success(result: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
        fun notImplemented()
    }

    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    /**
     * Takes no null, unlike Flutter's, where null removes the handler.
     */
    fun setMethodCallHandler(handler: MethodCallHandler) {
        messenger.handlers[name] = handler
    }

    fun invokeMethod(method: String, arguments: Any?, callback: Result? = null) =
        messenger.send(name, method, arguments, callback)
}

class BasicMessageChannel<T> {
    fun interface Reply<T> { fun reply(reply: T?) }
    fun interface MessageHandler<T> { fun onMessage(message: T?, reply: Reply<T>) }
}

class EventChannel {
    interface EventSink { fun success(event: Any?) }
}
