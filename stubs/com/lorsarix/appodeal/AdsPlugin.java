// Stand-in for the game's native side: in the game these are JNI callbacks into the C++ game,
// which is not rebuilt. Here each logs its call under the tag "AdsPlugin".
package com.lorsarix.appodeal;

import android.util.Log;

public class AdsPlugin
{
	private static void log(String call, boolean value)
	{
		Log.i("AdsPlugin", call + "(" + value + ")");
	}

	public static void nativeOnInterstitialLoaded(boolean loaded)
	{
		log("nativeOnInterstitialLoaded", loaded);
	}

	public static void nativeOnRewardedVideoLoaded(boolean loaded)
	{
		log("nativeOnRewardedVideoLoaded", loaded);
	}

	public static void nativeStartVideo(boolean started)
	{
		log("nativeStartVideo", started);
	}

	public static void nativeFinishedVideo(boolean completed)
	{
		log("nativeFinishedVideo", completed);
	}
}
