/*
 * Wraps the Unity Ads SDK behind AdsWrapper, using the "video" placement as an interstitial and
 * "rewardedVideo" as the rewarded video. initialization must be called first. It stores the
 * activity and this instance in static fields and registers this object as the SDK listener. Those
 * listener callbacks forward load, start and finish results to AdsPlugin's native methods.
 */
package com.lorsarix.appodeal;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAds.FinishState;
import com.unity3d.ads.UnityAds.UnityAdsError;

public class Unity implements AdsWrapper, IUnityAdsListener
{
	private static Activity app;
	private static Unity me;

	private static String placementRewardedVideo = "rewardedVideo";
	private static String placementSkippableVideo = "video";

	@Override
	public void initialization(Activity activity, String appKey) {
		app = activity;
		me = this;

		UnityAds.initialize(app, appKey, me);
	}

	@Override
	public boolean isInterstitialAvailabled() {
		// me is set only by initialization, so until then the placement counts as unavailable.
		if (me == null) return false;

		return UnityAds.isReady(placementSkippableVideo);
	}
	
	@Override
	public boolean isVideoAvailabled() {
		if (me == null) return false;

		return UnityAds.isReady(placementRewardedVideo);
	}
	
	@Override
	public void showInterstitial() {
		// Unlike the availability checks, this does not test for initialization; app stays null
		// until then.
		UnityAds.show(app, placementSkippableVideo);
	}

	@Override
	public void playAd() {
		UnityAds.show(app, placementRewardedVideo);	
	}

	public void onUnityAdsReady(String zoneId) {
		if (zoneId.equals(placementRewardedVideo)) {
			AdsPlugin.nativeOnRewardedVideoLoaded(true);
		} else {
			AdsPlugin.nativeOnInterstitialLoaded(true);
		}
	}

	public void onUnityAdsStart(String zoneId) {
        if (zoneId.equals(placementRewardedVideo)) {
            AdsPlugin.nativeStartVideo(true);
        }
	}

	public void onUnityAdsFinish(String zoneId, FinishState result) {
		if (zoneId.equals(placementRewardedVideo)) {
	        if (result == FinishState.SKIPPED) {
	            AdsPlugin.nativeFinishedVideo(false);
	        }
	        else if (result == FinishState.COMPLETED) {
	            AdsPlugin.nativeFinishedVideo(true);
	        }
	        else {
	            AdsPlugin.nativeOnRewardedVideoLoaded(false);
	        }
		} else if (zoneId.equals(placementSkippableVideo)) {

		}
	}

	@Override
	public void onUnityAdsError(UnityAdsError error, String zoneId) {
		// Errors for any other placement are not reported.
		if (zoneId.equals(placementRewardedVideo)) {
	        AdsPlugin.nativeOnRewardedVideoLoaded(false);
		}
	}
}
