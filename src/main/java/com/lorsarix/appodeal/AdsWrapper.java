/*
 * Ad provider contract: initialize with activity and key, check readiness, show ads.
 */
package com.lorsarix.appodeal;

import android.app.Activity;

public interface AdsWrapper
{
	void initialization(Activity activity, String appKey);

	boolean isInterstitialAvailabled();

	boolean isVideoAvailabled();

	void showInterstitial();

	void playAd();
}
