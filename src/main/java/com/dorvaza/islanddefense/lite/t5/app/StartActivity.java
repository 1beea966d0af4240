/*
 * On first launch, unpacks up to two zip archives bundled in the assets into the app's data
 * directory and external storage, then opens AppActivity. onCreate skips the unpack when neither
 * archive is bundled, or when the saved flag says an earlier unpack succeeded. Otherwise it shows
 * a non-cancelable dialog and runs ccplaydata on a background thread. That thread posts its result
 * to mHandler, which stores the flag and calls startWelcome. Destination paths are written with
 * tokens that getPath expands before any file is created.
 */
package com.dorvaza.islanddefense.lite.t5.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.cocos2dx.cpp.AppActivity;

import ru.lenovo.banner_2;

public class StartActivity extends Activity
{

	// 定义Sharedpreferences文件,用于存放状态量
	private String fileName = "ccdata"; // sharedPreferences的文件名
	/**
	 * The value under this key is true only after both archives unpacked without error; if it is
	 * absent, it reads as false, so the unpack runs.
	 */
	private String key = "state"; // sharedPreferences的key

	private String noticeTitle = "游戏提示"; // 提示框标题
	private String noticeMsg = "第一次进入需要解压数据，请稍后..."; // 提示框内容

	private boolean once = false;

	/**
	 * These tokens are plain substrings that getPath replaces, so a path may hold any of them in
	 * any order.
	 */
	private String dataDirToken = "$$Da";
	private String sdDirToken = "$$Sd";
	private String packageToken = "$$pack";
	private String assetsData = "data.cfbe";
	private String assetsObb = "obb.cfbe";

	private ProgressDialog progressDialog;

	Handler mHandler = new Handler()
	{

		// This runs on the thread that created the Handler, so startWelcome is called from there.
		// The flag is set only if both archives unpacked (msg.what == 1); else the next launch
		// tries again.
		public void handleMessage(Message msg)
		{

			super.handleMessage(msg);
			// 数据拷贝完成
			// 切换数据拷贝状态量
			SharedPreferences sharedPreferences = getSharedPreferences(
					StartActivity.this.fileName, Context.MODE_PRIVATE);
			Editor editor = sharedPreferences.edit();
			editor.putBoolean(StartActivity.this.key, msg.what == 1);
			editor.commit();
			// 切换到AppActivity
			startWelcome();
		}

	};

	/**
	 * 解压所有数据
	 */
	private boolean ccplaydata()
	{
		// The non-short-circuit & runs both copies even when the first fails, so external storage
		// is still filled; the result is true only if both return true.
		return copyfile(dataDirToken + "/" + packageToken + "/", assetsData)
				& copyfile(sdDirToken + "/", assetsObb);
	}

	/**
	 * Returns true when every entry was written or already present, or when the asset does not
	 * exist, and false on any other read or write error. desPath must end with a separator,
	 * because entry names are appended to it directly.
	 */
	private boolean copyfile(String desPath, String assetsName)
	{
		AssetManager assetManager = getAssets();
		desPath = getPath(desPath);
		File file = new File(desPath);
		if (!file.exists())
		{
			file.mkdirs();
		}

		try
		{
			InputStream dataInputStream = assetManager.open(assetsName);
			ZipInputStream mZipInputStream = new ZipInputStream(
					dataInputStream);
			ZipEntry mZipEntry = null;
			try
			{
				while ((mZipEntry = mZipInputStream.getNextEntry()) != null)
				{
					File entryFile = new File(desPath + mZipEntry.getName());
					// Existing files are left as they are, so a retry after a partial run writes
					// only the missing ones.
					if (!entryFile.exists())
					{
						if (mZipEntry.isDirectory())
						{
							entryFile.mkdirs();
						}
						else
						{
							byte[] buffer = new byte[2048];
							// Parent folders are made here because a zip can list a file before
							// its directory entry, or with no directory entry at all.
							final File parent = new File(entryFile.getParent());
							if (!parent.exists())
							{
								parent.mkdirs();
							}
							BufferedOutputStream bos = new BufferedOutputStream(
									new FileOutputStream(entryFile), 2048);
							try
							{
								int count = -1;
								while ((count = mZipInputStream.read(buffer, 0, 2048)) != -1)
								{
									bos.write(buffer, 0, count);
								}
								bos.flush();
							}
							catch (IOException e)
							{
								// Cut short: removed, so that the next launch writes it again.
								entryFile.delete();
								throw e;
							}
							finally
							{
								bos.close();
							}
						}
					}
				}
				mZipInputStream.close();
			}
			catch (Exception e)
			{
				// Any error inside the loop, including the rethrow above, ends the whole archive
				// and returns false.
				e.printStackTrace();
				mZipInputStream.close();
				return false;
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			// A missing archive is not a failed unpack.
			return e instanceof FileNotFoundException;
		}
		return true;
	}

	private void startWelcome()
	{
		Intent intent = new Intent(StartActivity.this, AppActivity.class);
		startActivity(intent);
		finish();
	}

	public String getPath(String desPath)
	{
		// Example: "$$Da/$$pack/" becomes "/data/data/", then the package name, then "/".
		desPath = desPath.replace(this.dataDirToken, "/data/data");
		desPath = desPath.replace(this.sdDirToken, Environment
				.getExternalStorageDirectory().toString());
		desPath = desPath.replace(this.packageToken, getPackageName());
		return desPath;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		banner_2.lenovo(this);
		super.onCreate(savedInstanceState);
		try
		{
			List<String> assets = Arrays.asList(getAssets().list(""));
			// The unpack goes ahead if at least one archive is bundled; copyfile treats the
			// missing one as a success.
			if (!assets.contains(assetsData) && !assets.contains(assetsObb))
			{
				// 数据拷贝完成 没有资源需要拷贝
				startWelcome();
				return;
			}
		}
		catch (IOException e)
		{
			// If the asset list cannot be read, the saved flag below decides what happens.
			e.printStackTrace();
		}
		SharedPreferences sharedPreferences = getSharedPreferences(
				this.fileName, Context.MODE_PRIVATE);
		// 得到状态值
		once = sharedPreferences.getBoolean(this.key, false);
		// 判断是否需要解压
		if (once)
		{
			startWelcome();
		}
		else
		{
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgress(0);
			progressDialog.setProgress(1);
			progressDialog.setTitle(this.noticeTitle);
			progressDialog.setMessage(this.noticeMsg);
			progressDialog.setCancelable(false);
			progressDialog.show();
			// 启动线程执行拷贝数据
			new Thread()
			{
				public void run()
				{
					super.run();
					Message m = new Message();
					m.what = ccplaydata() ? 1 : 0;
					// 发送完成拷贝数据的消息
					StartActivity.this.mHandler.sendMessage(m);
				}
			}.start();
		}

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The dialog is still showing when startWelcome finishes this activity, so it is dismissed
		// here to avoid leaking its window.
		if (progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
