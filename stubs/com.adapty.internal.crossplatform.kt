// Stands in for a paywall SDK's activity provider (com.adapty.internal.crossplatform).
package com.adapty.internal.crossplatform

import android.app.Activity

interface ActivityProvider { fun invoke(): Activity? }
