// Stand-in for the Unity Ads SDK (an ad service, not rebuilt). There is no ad server: a placement
// has an ad only once load() marks it, which only a test or the start calls.
package com.unity3d.ads;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class UnityAds
{
	public enum FinishState { ERROR, SKIPPED, COMPLETED }

	public enum UnityAdsError { SHOW_ERROR }

	private static final Set<String> loaded = new HashSet<>();
	private static IUnityAdsListener listener;

	public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener)
	{
		listener = adsListener;
	}

	public static void load(String placementId)
	{
		loaded.add(placementId);
		if (listener != null)
		{
			listener.onUnityAdsReady(placementId);
		}
	}

	public static boolean isReady(String placementId)
	{
		return listener != null && loaded.contains(placementId);
	}

	/** Plays a loaded ad to its end, which uses it up. */
	public static void show(Activity activity, String placementId)
	{
		if (listener == null)
		{
			return;
		}
		if (loaded.remove(placementId))
		{
			listener.onUnityAdsStart(placementId);
			listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
		}
		else
		{
			listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId);
		}
	}
}
