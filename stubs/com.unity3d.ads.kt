// Stands in for an ads SDK's token listener (com.unity3d.ads.IUnityAdsTokenListener).
package com.unity3d.ads

interface IUnityAdsTokenListener { fun onUnityAdsTokenReady(token: String?) }
