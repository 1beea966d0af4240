// Stand-in for the Unity Ads SDK's listener (an ad service, not rebuilt).
package com.unity3d.ads;

import com.unity3d.ads.UnityAds.FinishState;
import com.unity3d.ads.UnityAds.UnityAdsError;

public interface IUnityAdsListener
{
	void onUnityAdsReady(String placementId);

	void onUnityAdsStart(String placementId);

	void onUnityAdsFinish(String placementId, FinishState result);

	void onUnityAdsError(UnityAdsError error, String placementId);
}
