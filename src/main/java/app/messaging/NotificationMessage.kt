package app.messaging

import android.content.Intent

/** A notification delivered as an intent. */
class NotificationMessage(@JvmField val intent: Intent)
