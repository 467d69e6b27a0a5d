/*
 * Splash screen that fetches a remote version record, offers an update when its code is higher
 * than the installed versionCode, and otherwise moves on to LocationActivity after a delay.
 * Network callbacks post messages to handler, which runs each step (compare, download, install,
 * continue) on the main thread. Several paths can schedule showNextActivity, the download's
 * onStart among them, so isDone lets only the first call start LocationActivity. Download progress
 * is shown in notification 0 through notif and manager, which downloadPackage sets before starting
 * the download.
 */
package com.melbetia.minidrip.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.melbetia.minidrip.R;
import com.melbetia.minidrip.model.Version;
import com.melbetia.minidrip.util.Constant;
import com.melbetia.minidrip.util.StringUtil;
import com.melbetia.minidrip.util.Util;
import com.tool.andbase.ZeroHttp;
import com.tool.andbase.http.AjaxCallBack;
import com.tool.andbase.http.AjaxParams;

import java.io.File;
import java.io.IOException;

public class StartActivity extends ActivityBase
{
	/**
	 * Message what codes dispatched by handler.
	 */
	private static final int COMPAREVERSION = 0;
	private static final int DOWNLOADPACKAGE = 1;
	private static final int SHOWMAINACTIVITY = 2;
	private static final int INSTALLPACKAGE = 3;
	private static final int AFTERCONFIRM = 4;

	private boolean isDone = false;
	private Notification notif;
	private NotificationManager manager;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case COMPAREVERSION:
				compareVersion((Version) msg.obj);
				break;
			case DOWNLOADPACKAGE:
				downloadPackage(String.valueOf(msg.obj));
				break;
			case SHOWMAINACTIVITY:
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						showNextActivity();
					}
				}, 2500);
				break;
			case INSTALLPACKAGE:
				// Sets isFirst to true in the "minidrip" preferences before the installer is
				// launched.
				SharedPreferences sp = getSharedPreferences("minidrip", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("isFirst", true);
				editor.commit();

				installPackage((File) msg.obj);
				break;
			case AFTERCONFIRM:
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						showNextActivity();
					}
				}, 2500);
				break;
			}
		}
	};

	private AjaxCallBack<File> downloadRequestCallback = new AjaxCallBack<File>()
	{

		// Continues 2500 ms after the download starts, so the app moves on while the download runs
		// and its progress stays in the notification.
		@Override
		public void onStart()
		{
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					showNextActivity();
				}
			}, 2500);
		}

		@Override
		public void onLoading(long count, long current)
		{
			// With count 4,000,000 and current 1,000,000 bytes the text shows 25%; the progress
			// bar takes the byte counts cast to int as its max and position.
			double percent = (double) current / (double) count * 100;
			notif.contentView.setTextViewText(R.id.content_view_text1,
					String.valueOf((int) percent) + "%");
			notif.contentView.setProgressBar(R.id.content_view_progress,
					(int) count, (int) current, false);
			manager.notify(0, notif);
		}

		@Override
		public void onSuccess(File t)
		{
			// A null or missing file is reported and the splash continues; only an existing file
			// is passed on for installation.
			if (t == null)
			{
				Toast.makeText(StartActivity.this, "下载更新文件失败",
						Toast.LENGTH_SHORT).show();

				Message message = handler.obtainMessage();
				message.what = SHOWMAINACTIVITY;
				message.sendToTarget();
			} else
			{
				if (t.exists())
				{
					Message message = handler.obtainMessage();
					message.what = INSTALLPACKAGE;
					message.obj = t;
					message.sendToTarget();
				} else
				{
					Toast.makeText(StartActivity.this, "下载更新文件失败",
							Toast.LENGTH_SHORT).show();

					Message message = handler.obtainMessage();
					message.what = SHOWMAINACTIVITY;
					message.sendToTarget();
				}
			}
		}

		@Override
		public AjaxCallBack<File> progress(boolean progress, int rate)
		{
			return super.progress(progress, rate);
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg)
		{
			Toast.makeText(StartActivity.this, "下载更新文件失败",
					Toast.LENGTH_SHORT).show();

			Message message = handler.obtainMessage();
			message.what = SHOWMAINACTIVITY;
			message.sendToTarget();
		}

	};

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_start;
	}

	@Override
	protected void onLoading(Bundle savedInstanceState)
	{
		// Offline, the check is skipped and the splash continues after 3000 ms; online, the
		// version request times out after 3000 ms.
		if (Util.isNetworkConnected(this))
		{
			AjaxParams params = new AjaxParams();
			String url = "http://download.example:8089/android_version_code.txt";
			ZeroHttp http = new ZeroHttp();
			http.configTimeout(3000);
			http.get(url, params, new AjaxCallBack<String>()
			{
				@Override
				public void onSuccess(String t)
				{
					// A reply that parses to null skips the comparison and continues straight
					// away.
					Version v = JSONObject.parseObject(t, Version.class);
					if (v != null)
					{
						Message message = handler.obtainMessage();
						message.what = COMPAREVERSION;
						message.obj = v;
						message.sendToTarget();
					} else
					{
						Message message = handler.obtainMessage();
						message.what = SHOWMAINACTIVITY;
						message.sendToTarget();
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg)
				{
					Toast.makeText(StartActivity.this, "网络超时",
							Toast.LENGTH_SHORT).show();

					Message message = handler.obtainMessage();
					message.what = SHOWMAINACTIVITY;
					message.sendToTarget();
				}
			});
		} else
		{
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					showNextActivity();
				}
			}, 3000);
		}

		autoBindBaiduYunTuiSong();
	}

	private void showNextActivity()
	{
		// isDone makes repeat calls from the other scheduled paths do nothing.
		if (!isDone)
		{
			isDone = true;
			Intent intent = new Intent(this, LocationActivity.class);
			startActivity(intent);
			finish();
		}
	}

	private void compareVersion(Version version)
	{
		final String vname = version.getName();
		// A code that is not an integer throws NumberFormatException, which this method does not
		// catch.
		final int vcode = Integer.parseInt(version.getCode());

		PackageInfo pi;
		try
		{
			pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			// A remote code of 12 against an installed 11 shows the dialog; an equal or lower code
			// continues without asking.
			if (vcode > pi.versionCode)
			{
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setPositiveButton("马上更新",
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog,
									int which)
							{
								dialog.dismiss();

								Message message = handler.obtainMessage();
								message.obj = vname;
								message.what = DOWNLOADPACKAGE;
								message.sendToTarget();
							}

						});

				dialog.setNegativeButton("以后再说",
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog,
									int which)
							{
								dialog.dismiss();

								Message message = handler.obtainMessage();
								message.what = AFTERCONFIRM;
								message.sendToTarget();
							}
						});
				dialog.setTitle("小水滴 - 发现新版本（" + vname + "），是否更新？");
				// Only its buttons go on from the splash: back or a touch outside would leave it waiting.
				dialog.setCancelable(false);
				dialog.show();

			} else
			{
				Message message = handler.obtainMessage();
				message.what = SHOWMAINACTIVITY;
				message.sendToTarget();
			}
		} catch (PackageManager.NameNotFoundException e)
		{
			// When the package is not found nothing is posted to handler, so this path does not
			// advance the splash.
			e.printStackTrace();
		}
	}

	private void installPackage(File file)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		// Opens the downloaded file with the package-archive MIME type so the system installer
		// handles it.
		startActivityForResult(intent, StringUtil.INSTALLREQUESTCODE);
	}

	/**
	 * Creates the notification before the download so onLoading has notif and manager to update.
	 * The file is saved as minidrip.<vname>.apk in Constant.PACKAGE_FOLDER.
	 */
	private void downloadPackage(String vname)
	{
		manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notif = new Notification();
		notif.icon = R.drawable.ic_launcher;
		notif.tickerText = "新通知";
		notif.contentView = new RemoteViews(getPackageName(),
				R.layout.content_view);
		manager.notify(0, notif);

		String url = "http://download.example:8089/minidrip.apk";

		File file = new File(Constant.PACKAGE_FOLDER);
		file.mkdirs();
		String target = Constant.PACKAGE_FOLDER + "/minidrip." + vname + ".apk";
		// A vname that would place the file anywhere but directly in the folder is routed to
		// onFailure, which toasts and continues the splash.
		if (!isInsideFolder(file, new File(target)))
		{
			downloadRequestCallback.onFailure(null, 0, null);
			return;
		}
		http.download(url, target, downloadRequestCallback);
	}

	/**
	 * Compares the canonical parent of target with the canonical folder, so only a file directly
	 * in the folder passes; for vname "a/b" the parent is the subfolder minidrip.a and the result
	 * is false. An IOException also gives false.
	 */
	private boolean isInsideFolder(File folder, File target)
	{
		try
		{
			File parent = target.getCanonicalFile().getParentFile();
			return parent != null
					&& parent.equals(folder.getCanonicalFile());
		} catch (IOException e)
		{
			return false;
		}
	}
}
