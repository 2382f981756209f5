// Stand-in for the firebase_auth Flutter plugin's generated host APIs: each API answers a message
// from Dart, and the static helper sends that answer back as the reply.
package io.flutter.plugins.firebase.auth

import io.flutter.plugin.common.BasicMessageChannel

class GeneratedAndroidFirebaseAuth {
    fun interface GenerateInterfaces {
        fun handle(message: Any?): Any?

        companion object {
            fun a(api: GenerateInterfaces, message: Any?, reply: BasicMessageChannel.Reply<Any?>) = reply.reply(api.handle(message))
        }
    }

    fun interface MultiFactoResolverHostApi {
        fun handle(message: Any?): Any?

        companion object {
            fun b(api: MultiFactoResolverHostApi, message: Any?, reply: BasicMessageChannel.Reply<Any?>) = reply.reply(api.handle(message))
        }
    }
}
