/*
 * Checks how the Unity wrapper turns ad events into AdsPlugin callbacks, read back from the
 * AdsPlugin log tag. Each test gets a fresh Unity initialized on a new activity. It then loads
 * placements, calls the listener methods directly, or clears the static me field to test the
 * uninitialized state.
 */
package com.lorsarix.appodeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAds.FinishState;
import com.unity3d.ads.UnityAds.UnityAdsError;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityTest
{
	private final Unity unity = new Unity();

	@Before
	public void initialize()
	{
		unity.initialization(Robolectric.buildActivity(Activity.class).setup().get(), "1234567");
	}

	private static List<String> reachedGame()
	{
		// AdsPlugin logs each call as name(value), so the list holds the callbacks in order.
		return ShadowLog.getLogsForTag("AdsPlugin").stream().map(log -> log.msg).collect(Collectors.toList());
	}

	@Test
	public void loadedRewardedAdPlaysThroughToTheGame()
	{
		UnityAds.load("rewardedVideo");
		assertTrue(unity.isVideoAvailabled());
		unity.playAd();
		assertEquals(List.of("nativeOnRewardedVideoLoaded(true)", "nativeStartVideo(true)", "nativeFinishedVideo(true)"),
				reachedGame());
	}

	@Test
	public void nothingIsAvailableBeforeInitialization() throws Exception
	{
		UnityAds.load("video");
		UnityAds.load("rewardedVideo");
		// Clears the static field by reflection after loading, so both checks must fail even
		// though placements are ready.
		Field me = Unity.class.getDeclaredField("me");
		me.setAccessible(true);
		me.set(null, null);
		assertFalse(unity.isInterstitialAvailabled());
		assertFalse(unity.isVideoAvailabled());
	}

	@Test
	public void readyOfAnotherPlacementIsAnInterstitial()
	{
		unity.onUnityAdsReady("video");
		assertEquals(List.of("nativeOnInterstitialLoaded(true)"), reachedGame());
	}

	@Test
	public void rewardedFinishIsSkippedCompletedOrNotLoaded()
	{
		// Expected mapping: SKIPPED gives finished(false), COMPLETED gives finished(true), ERROR
		// gives a failed rewarded load, and another placement gives nothing.
		unity.onUnityAdsFinish("rewardedVideo", FinishState.SKIPPED);
		unity.onUnityAdsFinish("rewardedVideo", FinishState.COMPLETED);
		unity.onUnityAdsFinish("rewardedVideo", FinishState.ERROR);
		unity.onUnityAdsFinish("video", FinishState.COMPLETED);
		assertEquals(List.of("nativeFinishedVideo(false)", "nativeFinishedVideo(true)", "nativeOnRewardedVideoLoaded(false)"),
				reachedGame());
	}

	@Test
	public void errorReachesTheGameOnlyForTheRewardedPlacement()
	{
		// Errors for the interstitial placement are dropped; rewardedVideo reports a failed load.
		unity.onUnityAdsError(UnityAdsError.SHOW_ERROR, "video");
		unity.onUnityAdsError(UnityAdsError.SHOW_ERROR, "rewardedVideo");
		assertEquals(List.of("nativeOnRewardedVideoLoaded(false)"), reachedGame());
	}
}
