// Stands in for an ad-mediation SDK's Unity adapter (com.ironsource.adapters.unityads): hands a bidding token on.
package com.ironsource.adapters.unityads

import com.ironsource.mediationsdk.bidding.BiddingDataCallback

object UnityAdsAdapter {
    @JvmStatic fun b(callback: BiddingDataCallback?, token: String?) { callback?.onSuccess(token) }
}
