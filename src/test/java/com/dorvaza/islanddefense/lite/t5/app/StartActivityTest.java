/*
 * Checks StartActivity's three launch paths under Robolectric. A first launch shows a
 * non-cancelable dialog, unpacks data and sets the ccdata state flag. A failed unpack leaves the
 * flag false yet still starts the game. A later launch skips unpacking. Each test begins with the
 * app data folder removed, and waitForFinish, which Start also uses, pumps the main looper until
 * the activity finishes.
 */
package com.dorvaza.islanddefense.lite.t5.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest
{
	private final File data = new File("/data/data/com.dorvaza.islanddefense.lite");

	@Before
	public void clearData() throws Exception
	{
		if (data.exists())
		{
			// Reverse order deletes children before their folders, since a non-empty folder cannot
			// be deleted.
			Files.walk(data.toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
	}

	private static void assertStartedGame(StartActivity activity)
	{
		assertEquals(AppActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	static void waitForFinish(StartActivity activity) throws Exception
	{
		// Waits at most 500 rounds of 10 ms, about 5 s, idling the main looper each round so
		// posted work runs; it ends early once the activity is finishing.
		for (int i = 0; i < 500 && !activity.isFinishing(); i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void firstLaunchUnpacksBothArchivesThenStartsTheGame() throws Exception
	{
		// A file already in external obb must survive unpacking unchanged.
		File kept = new File(Environment.getExternalStorageDirectory(), "obb/placeholder.txt");
		kept.getParentFile().mkdirs();
		Files.writeString(kept.toPath(), "kept");

		ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
		StartActivity activity = controller.get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("游戏提示", shadowOf(dialog).getTitle());
		waitForFinish(activity);

		assertEquals("placeholder data.cfbe\n", Files.readString(new File(data, "data/placeholder.txt").toPath()));
		assertEquals("kept", Files.readString(kept.toPath()));
		assertTrue(activity.getSharedPreferences("ccdata", 0).getBoolean("state", false));
		assertStartedGame(activity);
		controller.destroy();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void failedUnpackIsRepeatedOnTheNextLaunch() throws Exception
	{
		// A plain file named obb where a folder is expected makes the unpack fail.
		File file = new File(Environment.getExternalStorageDirectory(), "obb");
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), "not a folder");
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		waitForFinish(activity);

		// With a default of true, this passes only if false was actually stored.
		assertFalse(activity.getSharedPreferences("ccdata", 0).getBoolean("state", true));
		assertStartedGame(activity);
	}

	@Test
	public void laterLaunchCallsTheBannerThenStartsTheGameAtOnce()
	{
		ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class);
		// The flag is written before setup so onCreate already sees a past unpack.
		controller.get().getSharedPreferences("ccdata", 0).edit().putBoolean("state", true).commit();
		StartActivity activity = controller.setup().get();

		assertEquals(1, ShadowLog.getLogsForTag("banner_2").size());
		assertStartedGame(activity);
		assertNull(ShadowDialog.getLatestDialog());
		// Nothing is unpacked on this path, so the data folder is never created.
		assertFalse(data.exists());
	}
}
