// Stand-in for the banner ad SDK (an ad service, not rebuilt): shows nothing, only logs the call.
package ru.lenovo;

import android.app.Activity;
import android.util.Log;

public class banner_2
{
	public static void lenovo(Activity activity)
	{
		Log.i("banner_2", "lenovo(" + activity.getLocalClassName() + ")");
	}
}
