// Stands in for an ad-mediation SDK's bidding callback (com.ironsource.mediationsdk.bidding).
package com.ironsource.mediationsdk.bidding

fun interface BiddingDataCallback { fun onSuccess(token: String?) }
