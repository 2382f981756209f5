// Stands in for a paywall SDK's Flutter plugin (com.adapty.flutter): gives the activity its binding holds.
package com.adapty.flutter

import android.app.Activity
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

object AdaptyFlutterPlugin {
    @JvmStatic fun a(binding: ActivityPluginBinding?): Activity? = binding?.activity
}
