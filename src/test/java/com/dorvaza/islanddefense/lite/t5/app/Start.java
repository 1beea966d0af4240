/*
 * Runs the whole start-up under Robolectric and prints what happened instead of asserting it.
 * StartActivity is set up and waited on until it finishes. The files unpacked into two folders and
 * the ccdata flag are then printed. The intent it started is replayed into AppActivity, where a
 * Unity wrapper is initialized and driven through a load, both readiness checks, a rewarded play
 * and an interstitial.
 */
package com.dorvaza.islanddefense.lite.t5.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorsarix.appodeal.Unity;
import com.unity3d.ads.UnityAds;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start (mvn -q test -Dtest=Start): launches StartActivity as Android would, with Robolectric
 * as the host, follows it to AppActivity, drives the ads there as the game does and prints what happened.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start() throws Exception
	{
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		StartActivityTest.waitForFinish(start);
		// Files.walk throws if a folder is missing, so both folders must exist once unpacking has
		// run.
		for (String dir : new String[] { start.getPath("$$Da/$$pack/"), start.getPath("$$Sd/") })
		{
			try (Stream<Path> files = Files.walk(Path.of(dir)))
			{
				files.filter(Files::isRegularFile).forEach(file -> System.out.println("unpacked: " + file));
			}
		}
		System.out.println("ccdata state: " + start.getSharedPreferences("ccdata", 0).getBoolean("state", false));
		Intent intent = shadowOf(start).getNextStartedActivity();
		System.out.println("started: " + intent.getComponent().getClassName());

		AppActivity game = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
		Unity unity = new Unity();
		unity.initialization(game, "1234567");
		// Comes after initialization because load only calls back a listener that has been
		// registered.
		UnityAds.load("rewardedVideo");
		System.out.println("isInterstitialAvailabled: " + unity.isInterstitialAvailabled());
		System.out.println("isVideoAvailabled: " + unity.isVideoAvailabled());
		unity.playAd();
		unity.showInterstitial();
		// AdsPlugin logs each native callback under this tag, so these lines replay what the game
		// received.
		ShadowLog.getLogsForTag("AdsPlugin").forEach(log -> System.out.println("AdsPlugin: " + log.msg));
	}
}
