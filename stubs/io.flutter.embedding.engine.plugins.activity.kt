// Stand-in for the Flutter embedding's binding of a plugin to its host activity.
package io.flutter.embedding.engine.plugins.activity

import android.app.Activity

interface ActivityPluginBinding { val activity: Activity }
