/*
 * Hosts the native activity and passes its lifecycle, key and activity-result events to
 * AndroidPlugin and AndroidPluginCallback. It also keeps the screen awake with wake locks and
 * turns VIEW-intent URIs into a JSON launch string. onResume takes a bright wake lock and starts a
 * ten-minute timer that swaps it for a dim one. onPause releases the locks, the timer and the
 * brightness observer, and records a timestamp so the next onResume can report how many seconds
 * were spent in the background. A static instance lets static helpers such as GetIdentifier reach
 * resources.
 */
package com.taltarex.unity;

import android.app.NativeActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.taltarex.unity.plugin.AndroidPlugin;
import com.taltarex.unity.plugin.AndroidPluginCallback;
import com.taltarex.unity.receiver.ReceiverManager;
import com.taltarex.unity.util.Logger;
import com.taltarex.unity.view.ViewManager;

import java.util.Iterator;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class YLActivity extends NativeActivity {

	/**
	 * Set in onCreate and cleared in onDestroy only if it still points at this activity, so a
	 * newer activity that was created earlier stays in place.
	 */
	protected static YLActivity instance;

	private ViewManager viewManager;
	private PowerManager.WakeLock mDimWakeLock;
	private PowerManager.WakeLock mFullWakeLock;
	private PowerManager mPowerMgr;
	private ContentObserver mBrightnessObserver = null;
	private Timer mWakeTimer;
	private TimerTask mDimTask;
	/**
	 * Timestamp in milliseconds taken at onPause; 0 means no pause is pending, and onResume
	 * consumes it and resets it to 0.
	 */
	private long enterBgTime;
	/**
	 * JSON from the latest VIEW intent; an intent that yields null leaves the earlier value in
	 * place.
	 */
	private String launchInfo;

	public static YLActivity GetInstance() {
		return YLActivity.instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		this.viewManager = new ViewManager(this);
		AndroidPlugin.SetAssetManager(this.getAssets());
		
		// check launch url
		String launchInfo = GetLaunchInfo(this.getIntent());
		if (launchInfo != null) {
			this.launchInfo = launchInfo;
		}
	}
	
	@Override
	protected void onNewIntent (Intent intent) {
		super.onNewIntent(intent);
		// Replacing the intent makes later getIntent() calls see this intent instead of the one
		// the activity was launched with.
		this.setIntent(intent);
		
		// check launch url
		String launchInfo = GetLaunchInfo(intent);
		if (launchInfo != null) {
			this.launchInfo = launchInfo;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		// The plugin is told before super.onDestroy runs and while instance still refers to this
		// activity.
		AndroidPluginCallback.OnTerminate();
		super.onDestroy();
		if (YLActivity.instance == this) {
			YLActivity.instance = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		ReleaseWakeLock();
		// Receivers are registered again in onResume, so they stay registered only while the
		// activity is in the foreground.
		ReceiverManager.UnregisterReceivers(this);
		AndroidPluginCallback.OnEnterBackground();
		this.enterBgTime = System.currentTimeMillis();
	}

	@Override
	protected void onResume() {
		super.onResume();
		RequestFullBrightness();
		ReceiverManager.RegisterReceivers(this);
		int bgTime = 0;
		if (this.enterBgTime == 0) {
			bgTime = 0;
		} else {
			// Example: a pause at 1,000,000 ms and a resume at 1,075,500 ms give 75,500 / 1000 =
			// 75 seconds, with the remainder dropped by integer division.
			bgTime = (int)((System.currentTimeMillis() - this.enterBgTime) / 1000);
			this.enterBgTime = 0;
		}
		AndroidPluginCallback.OnEnterForeground(bgTime);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only the key code reaches the plugin; returning false here and in the other input
		// handlers reports each event as not handled.
		AndroidPluginCallback.OnKeyUp(keyCode);
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onTouchEvent (MotionEvent event) {
		return false;
	}
	
	@Override
	public boolean onGenericMotionEvent (MotionEvent event) {
		return false;
	}

	@Override 
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		super.onActivityResult (requestCode, resultCode, data);
		AndroidPlugin.SetActivityResult (requestCode, resultCode, data);
	}
	
	/**
	 * Swaps the bright lock for a dim one, releasing the bright lock first so that at most one
	 * lock is held. Exceptions are swallowed, which leaves whatever lock state had been reached.
	 */
	private void RequestDimBrightness() {
		if (this.mPowerMgr == null) this.mPowerMgr = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
		try {
			if (this.mFullWakeLock != null) {
				this.mFullWakeLock.release();
				this.mFullWakeLock = null;
			}
			if (this.mDimWakeLock == null) {
				this.mDimWakeLock = this.mPowerMgr.newWakeLock(PowerManager.ON_AFTER_RELEASE | PowerManager.SCREEN_DIM_WAKE_LOCK, "UnityPlayerActivity");
				this.mDimWakeLock.acquire();
			}
		} catch (Exception ex) {
		}
		
	}
	
	/**
	 * Besides taking the bright lock, this restarts the dim timer and registers the brightness
	 * observer once.
	 */
	private void RequestFullBrightness() {
		if (this.mPowerMgr == null) this.mPowerMgr = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
		try {
			if (this.mDimWakeLock != null) {
				this.mDimWakeLock.release();
				this.mDimWakeLock = null;
			}
			if (this.mFullWakeLock == null) {
				this.mFullWakeLock = this.mPowerMgr.newWakeLock(PowerManager.ON_AFTER_RELEASE | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "UnityPlayerActivity");
				this.mFullWakeLock.acquire();
			}
		} catch (Exception ex) {
		}
		
		// 10 minutes
		if (this.mWakeTimer == null) this.mWakeTimer = new Timer();
		// A dim task scheduled earlier is cancelled, so only the newest one runs.
		if (this.mDimTask != null) this.mDimTask.cancel();
		// purge drops cancelled tasks from the timer queue so they do not pile up across repeated
		// requests.
		this.mWakeTimer.purge();
		// After 600000 ms this fires on the Timer thread and dims on the UI thread, where the locks
		// are kept, unless a newer request or a pause has replaced it by then.
		this.mDimTask = new TimerTask() {
			public void run() {
				final TimerTask task = this;
				YLActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						if (YLActivity.this.mDimTask == task) YLActivity.this.RequestDimBrightness();
					}
				});
			}
		};
		this.mWakeTimer.schedule(this.mDimTask, 10 * 60 * 1000);
		
		// check brightness
		if (this.mBrightnessObserver == null) {
			this.mBrightnessObserver = new ContentObserver(new Handler()) {
				public void onChange(boolean selfChange) {
					// Brightness defaults to 255 if the setting is missing. A value above 128,
					// such as 200, requests full brightness again and so restarts the ten-minute
					// timer; 128 or below does nothing.
					int brightness = android.provider.Settings.System.getInt(getContentResolver(), 
	                        android.provider.Settings.System.SCREEN_BRIGHTNESS, 255);
					if (brightness > 128) RequestFullBrightness();
				}
			};
			// The observer watches the brightness setting URI and its descendants until
			// ReleaseWakeLock removes it.
			this.getContentResolver().registerContentObserver(android.provider.Settings.System.getUriFor(android.provider.Settings.System.SCREEN_BRIGHTNESS),
					true, this.mBrightnessObserver);
		}
	}
	
	private void ReleaseWakeLock() {
		if (this.mDimWakeLock != null) {
			this.mDimWakeLock.release();
			this.mDimWakeLock = null;
		}
		if (this.mFullWakeLock != null) {
			this.mFullWakeLock.release();
			this.mFullWakeLock = null;
		}
		if (this.mWakeTimer != null) {
			// A cancelled Timer cannot be reused, so the next resume creates a new one. Clearing
			// mDimTask makes any dim task already posted to the UI thread fail its identity check.
			this.mWakeTimer.cancel();
			this.mWakeTimer = null;
			this.mDimTask = null;
		}
		if (this.mBrightnessObserver != null) {
			this.getContentResolver().unregisterContentObserver(this.mBrightnessObserver);
			this.mBrightnessObserver = null;
		}
	}

	public ViewManager GetViewManager() {
		return this.viewManager;
	}
	
	public String GetLaunchInfo() {
		return launchInfo;
	}
	
	private String GetLaunchInfo(Intent intent) {
		// Returns null for a null intent, an action other than VIEW, or a missing data URI.
		if (intent == null) return null;

		String action = intent.getAction();
		if (!Intent.ACTION_VIEW.equals(action)) return null;
		Uri uri = intent.getData();
		if (uri==null) return null;
		String info = null;
		try {
			JSONObject json = new JSONObject();
			if (uri.getScheme() != null) json.put("scheme", uri.getScheme());
			if (uri.getHost() != null) json.put("host", uri.getHost());
			if (uri.getPath() != null) json.put("path", uri.getPath());
			if (uri.getQuery() != null) {
				json.put("query", uri.getQuery());
				JSONObject jArgs = new JSONObject();
				Set<String> argNameSet = uri.getQueryParameterNames();
				Iterator<String> iter = argNameSet.iterator();
				while (iter.hasNext()) {
					String argName = iter.next();
					String argValue = uri.getQueryParameter(argName);
					jArgs.put(argName, argValue);
				}
				json.put("args", jArgs);
			}
			info = json.toString();
		} catch (Exception ex) {
			// On a JSON error, info stays null and the failure is logged.
			Logger.Error("GetLaunchInfo Fail: " + ex.getMessage());
			ex.printStackTrace();
		}
		return info;
	}
	
	/**
	 * Returns 0, the same value getIdentifier gives for a missing resource, when there is no
	 * instance or either argument is null.
	 */
	public static int GetIdentifier(String identifier, String def_type) {
		int id = 0;
		if (YLActivity.instance != null && identifier != null && def_type != null) {
			id = YLActivity.instance.getResources().getIdentifier(identifier, def_type, YLActivity.instance.getPackageName());
		}
		return id;
	}
}
