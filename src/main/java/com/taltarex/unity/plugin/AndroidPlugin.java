/*
 * Exposes static entry points that a native engine calls to reach Android services: device,
 * memory, network and package queries, clipboard, permissions, status bar, vibration, and image
 * picking, cropping, QR scanning and camera capture. Query methods build a JSON string and return
 * it, or return null (false, -1 or 0 for other return types) after logging any Throwable. UI-bound
 * work is posted to the activity from YLActivity.GetInstance() with runOnUiThread, and those
 * methods return before it runs. Pickers are started with startActivityForResult under one of four
 * request codes, and SetActivityResult dispatches each result by that code to
 * AndroidPluginCallback. Camera options pass from Photograph to the capture result through the
 * static photographParam.
 */
package com.taltarex.unity.plugin;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.TrafficStats;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.taltarex.unity.YLActivity;
import com.taltarex.unity.imagecrop.Crop;
import com.taltarex.unity.imageloader.MainActivity;
import com.taltarex.unity.model.DeviceInfo;
import com.taltarex.unity.model.DeviceState;
import com.taltarex.unity.model.NetworkInfo;
import com.taltarex.unity.util.BitmapUtil;
import com.taltarex.unity.util.Logger;
import com.taltarex.unity.util.ParamValidator;
import com.taltarex.unity.util.QRCodeUtil;
import com.taltarex.unity.view.UnityEditTextStyle;
import com.taltarex.unity.zxing.ActivityCapture;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AndroidPlugin
{
	/**
	 * Reflects whether System.loadLibrary("main") in the static initializer returned without
	 * throwing.
	 */
	public static boolean IsLibraryLoaded()
	{
		return libLoaded;
	}
	public static void SetAssetManager(AssetManager am)
	{
		// Keeps the manager in a static field; each call replaces the previous one.
		assetManager = am;
	}
	public static void Quit()
	{
		// Finishes the activity that YLActivity.GetInstance() returns.
		YLActivity.GetInstance().finish();
	}
	public static void SelectImage(int maxSelection)
	{
		try
		{
			// The picked paths arrive later through SetActivityResult under RC_SELECT_IMAGE, not
			// as a return value.
			Intent intent = new Intent(YLActivity.GetInstance(), MainActivity.class);
			intent.putExtra("maxSelection", maxSelection);
			YLActivity.GetInstance().startActivityForResult(intent, RC_SELECT_IMAGE);
		}
		catch (Throwable t)
		{
			Logger.Error("AndroidPlugin.SelectImage " + t.toString());
		}
	}
	public static void ScanQRCode()
	{
		try
		{
			// The decoded text comes back through SetActivityResult under RC_SCAN_QRCODE.
			Intent intent = new Intent(YLActivity.GetInstance(), ActivityCapture.class);
			YLActivity.GetInstance().startActivityForResult(intent, RC_SCAN_QRCODE);
		}
		catch (Throwable t)
		{
			Logger.Error("AndroidPlugin.ScanQRCode " + t.toString());
		}
	}
	/**
	 * Both info objects are reused by every GetMemoryInfo call and filled in place, so concurrent
	 * calls share them.
	 */
	private static ActivityManager.MemoryInfo activityMemInfo = new ActivityManager.MemoryInfo();
	private static Debug.MemoryInfo debugMemInfo = new Debug.MemoryInfo();
	public static String GetMemoryInfo()
	{
		try
		{
			ActivityManager am = (ActivityManager) YLActivity.GetInstance().getSystemService(Context.ACTIVITY_SERVICE);
			am.getMemoryInfo(activityMemInfo);
			Debug.getMemoryInfo(debugMemInfo);
			JSONObject data = new JSONObject();
			// activityMemInfo
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				data.put("totalMem", activityMemInfo.totalMem / 1024 / 1024);
			else
				data.put("totalMem", 0);
			// availMem is in bytes, so two divisions by 1024 give megabytes; 4294967296 bytes
			// becomes 4096.
			data.put("availMem", activityMemInfo.availMem / 1024 / 1024);
			// Debug.MemoryInfo reports kilobytes, so one division yields megabytes; a sum of
			// 307200 kB gives 300.
			data.put("usedMem", (debugMemInfo.dalvikPss + debugMemInfo.nativePss +
					debugMemInfo.dalvikPrivateDirty + debugMemInfo.nativePrivateDirty +
					debugMemInfo.dalvikSharedDirty + debugMemInfo.nativeSharedDirty) / 1024);
			return data.toString();
		}
		catch (Throwable t)
		{
			Logger.Error("AndroidPlugin.GetMemoryInfo " + t.toString());
		}
		// Reached only after an exception has been logged.
		return null;
	}
	/**
	 * Returns null on failure, so callers check before reading fields; GetPackageInfo and the
	 * traffic counters share this lookup.
	 */
	private static PackageInfo GetCurrentPackageInfo()
	{
		PackageInfo ret = null;
		try
		{
			PackageManager pm = YLActivity.GetInstance().getPackageManager();
			// GetPackageInfo reads the signatures this flag set requests; the traffic counters
			// read only applicationInfo.uid.
			int flag = PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS | PackageManager.GET_SERVICES
					| PackageManager.GET_PROVIDERS | PackageManager.GET_INSTRUMENTATION | PackageManager.GET_SIGNATURES
					| PackageManager.GET_GIDS | PackageManager.GET_PERMISSIONS | PackageManager.GET_UNINSTALLED_PACKAGES
					| PackageManager.GET_CONFIGURATIONS;

			ret = pm.getPackageInfo(YLActivity.GetInstance().getPackageName(), flag);
		}
		catch (Throwable t)
		{
			Logger.Error("AndroidPlugin.GetCurrentPackageInfo " + t.toString());
		}
		return ret;
	}
	/**
	 * Decodes a package signature as an X.509 certificate and returns its fields as a JSON string;
	 * returns null for a null signature or bytes that fail to parse.
	 */
	private static String ParseSignature(Signature signature)
	{
		String ret = null;
		try
		{
			if (signature != null)
			{
				CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
				X509Certificate cert = (X509Certificate)certFactory.generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
				JSONObject sig = new JSONObject();
				sig.put("SigAlgName", cert.getSigAlgName());
				sig.put("SigAlgOID", cert.getSigAlgOID());
				sig.put("SerialNumber", cert.getSerialNumber());
				sig.put("Version", cert.getVersion());
				sig.put("Issuer", cert.getIssuerDN().toString());
				sig.put("Subject", cert.getSubjectDN().toString());
				// Validity dates are written as epoch milliseconds.
				sig.put("NotBefore", cert.getNotBefore().getTime());
				sig.put("NotAfter", cert.getNotAfter().getTime());
				ret = sig.toString();
			}
		}
		catch (Throwable t)
		{
			Logger.Error("AndroidPlugin.ParseSignature " + t.toString());
		}
		return ret;
	}
	/**
	 * Serialises the current package as JSON: name, process, install and update times, version
	 * code and name, and a "signatures" array when there are any.
	 */
	public static String GetPackageInfo()
	{
		String ret = null;
		try
		{
			PackageInfo pi = GetCurrentPackageInfo();
			if (pi != null)
			{
				JSONObject data = new JSONObject();
				data.put("packageName", pi.packageName);
				if (pi.applicationInfo != null)
					data.put("processName", pi.applicationInfo.processName);
				data.put("firstInstallTime", pi.firstInstallTime);
				data.put("lastUpdateTime", pi.lastUpdateTime);
				data.put("versionCode", pi.versionCode);
				data.put("versionName", pi.versionName);
				// Each array slot holds a JSON string from ParseSignature, or null where parsing
				// failed.
				if (pi.signatures != null && pi.signatures.length != 0)
				{
					JSONArray sigArray = new JSONArray();
					for (int i = 0; i < pi.signatures.length; i++)
						sigArray.put(ParseSignature(pi.signatures[i]));
					data.put("signatures", sigArray);
				}
				ret = data.toString();
			}
		}
		catch (Throwable t)
		{
			Logger.Error("AndroidPlugin.GetPackageInfo " + t.toString());
		}
		return ret;
	}
	/**
	 * Null text returns at once without touching the clipboard; otherwise the copy is posted to
	 * the UI thread and happens after this method returns.
	 */
	public static void SetClipboardText(final String text)
	{
		if (text != null)
		{
			YLActivity.GetInstance().runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						ClipboardManager cm = (ClipboardManager) YLActivity.GetInstance().getSystemService(Context.CLIPBOARD_SERVICE);
						cm.setPrimaryClip(ClipData.newPlainText("CopyText", text));
					}
					catch (Throwable t)
					{
						Logger.Error("AndroidPlugin.SetClipboardText " + t.toString());
					}
				}
			});
		}
	}
	/**
	 * Returns nothing itself: the text is delivered to AndroidPluginCallback.OnGetClipboardText on
	 * the UI thread.
	 */
	public static void GetClipboardText() 
	{
		YLActivity.GetInstance().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					ClipboardManager cm = (ClipboardManager) YLActivity.GetInstance().getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData data = cm.getPrimaryClip();
					// An empty clipboard, an item with no text, or a missing clip all report null;
					// an exception logs and sends no callback at all.
					if (data != null && data.getItemCount() > 0)
					{
						ClipData.Item item = data.getItemAt(0);
						if (item != null && item.getText() != null) 
						{
							AndroidPluginCallback.OnGetClipboardText(item.getText().toString());
							return;
						}
					}
					AndroidPluginCallback.OnGetClipboardText(null);
				}
				catch (Throwable t)
				{
					Logger.Error("AndroidPlugin.GetClipboardText " + t.toString());
				}
			}
		});
	}
	public static void ShowEditDialog(String text, UnityEditTextStyle style)
	{
		try
		{
			// The dialog itself is handled by the activity's view manager; exceptions only log.
			YLActivity.GetInstance().GetViewManager().ShowEditDialog(text, style);
		}
		catch (Throwable t) 
		{
			Logger.Error("AndroidPlugin.ShowEditDialog " + t.toString());
		}
	}
	public static void HideEditDialog()
	{
		try
		{
			YLActivity.GetInstance().GetViewManager().HideEditDialog();
		}
		catch (Throwable t) 
		{
			Logger.Error("AndroidPlugin.HideEditDialog " + t.toString());
		}
	}
	public static UnityEditTextStyle NewEditTextStyle()
	{
		// Returns a fresh style object for the caller to fill before passing it to ShowEditDialog.
		return new UnityEditTextStyle();
	}
	public static void SetEditText(String text)
	{
		try
		{
			YLActivity.GetInstance().GetViewManager().SetEditText(text);
		}
		catch (Throwable t)
		{
			Logger.Error("AndroidPlugin.SetEditText " + t.toString());
		}
	}
	public static String GetDeviceInfo()
	{
		String ret = null;
		try
		{
			// The fields are copied one by one into JSON; a null info makes the method return
			// null.
			DeviceInfo info = DeviceInfo.GetDeviceInfo(YLActivity.GetInstance());
			if (info != null)
			{
				JSONObject data = new JSONObject();
				data.put("device", info.device);
				data.put("display", info.display);
				data.put("manufacturer", info.manufacturer);
				data.put("model", info.model);
				data.put("product", info.product);
				data.put("sdkVersion", info.sdkVersion);
				data.put("sdk", info.sdk);
				data.put("deviceId", info.deviceId);
				data.put("deviceSoftwareVersion", info.deviceSoftwareVersion);
				data.put("lineNumber", info.lineNumber);
				data.put("networkType", info.networkType);
				data.put("networkClass", info.networkClass);
				data.put("networkOperator", info.networkOperator);
				data.put("networkOperatorName", info.networkOperatorName);
				data.put("simOperator", info.simOperator);
				data.put("simOperatorName", info.simOperatorName);
				data.put("phoneType", info.phoneType);
				ret = data.toString();
			}
		}
		catch (Throwable t)
		{
			Logger.Error("GetDeviceInfo " + t.toString());
		}
		return ret;
	}

	public static String GetNetworkInfo()
	{
		String ret = null;
		try
		{
			// Builds JSON with availability, network type, RSSI level and Wi-Fi state, or returns
			// null if no info is available.
			NetworkInfo info = NetworkInfo.GetNetworkInfo(YLActivity.GetInstance());
			if (info != null)
			{
				JSONObject data = new JSONObject();
				data.put("available", info.available);
				data.put("networkType", info.networkType);
				data.put("rssiLevel", info.rssiLevel);
				data.put("wifiState", info.wifiState);
				ret = data.toString();
			}
		}
		catch (Throwable t)
		{
			Logger.Error("GetNetworkInfo " + t.toString());
		}
		return ret;
	}
	public static String GetDeviceState()
	{
		String ret = null;
		try
		{
			// GetCurrentState is not checked for null here; a null state throws and is logged, and
			// the method returns null.
			DeviceState state = DeviceState.GetCurrentState();
			JSONObject data = new JSONObject(); //{"batteryLevel":100}
			data.put("batteryLevel", state.batteryLevel);
			ret = data.toString();
		}
		catch (Throwable t)
		{
			Logger.Error("GetDeviceState " + t.toString());
		}
		return ret;
	}
	/**
	 * Expects JSON such as {"savePath":"/x/q.png","text":"hi","imagePath":""}; returns true only
	 * when the QR bitmap was created and saved.
	 */
	public static boolean CreateQRCode(String jsonArgs)
	{
		boolean ret = false;
		try
		{
			JSONTokener jsonParser = new JSONTokener(jsonArgs);
			// A top-level value that is not an object throws ClassCastException, which is caught
			// and gives false.
			JSONObject args = (JSONObject) jsonParser.nextValue();
			String savePath = args.optString("savePath", "");
			String text = args.optString("text", "");
			String imagePath = args.optString("imagePath", "");
			// Missing keys default to "", so an absent savePath or text is rejected here;
			// imagePath may stay empty.
			if (ParamValidator.IsParamInvalid(savePath) || ParamValidator.IsParamInvalid(text))
			{
				ret = false;
			}
			else
			{
				Bitmap bm = QRCodeUtil.CreateQRImage(text, imagePath);
				if (bm == null)
				{
					ret = false;
				}
				else
				{
					// The save result is read before recycle, which frees the bitmap pixels
					// whatever the outcome.
					ret = BitmapUtil.SaveBitmap(savePath, bm, false);
					bm.recycle();
				}
			}
			
		}
		catch (Throwable t)
		{
			Logger.Error("CreateQRCode " + t.toString());
		}
		return ret;
	}
	/**
	 * Reads sourcePath, savePath, width, height and the crop, alpha and circle flags; returns true
	 * only if a thumbnail was made and saved.
	 */
	public static boolean SaveThumbnail(String jsonArgs)
	{
		boolean ret = false;
		try
		{
			JSONTokener jsonParser = new JSONTokener(jsonArgs);
			JSONObject args = (JSONObject) jsonParser.nextValue();
			String sourcePath = args.optString("sourcePath", "");
			String savePath = args.optString("savePath", "");
			int width = args.optInt("width", 0);
			int height = args.optInt("height", 0);
			boolean crop = args.optBoolean("crop", false);
			boolean alpha = args.optBoolean("alpha", false);
			boolean circle = args.optBoolean("circle", false);
			// Width and height default to 0, so both must be given and positive; {"width":0}
			// returns false before any decoding.
			if (ParamValidator.IsParamInvalid(sourcePath) || ParamValidator.IsParamInvalid(savePath) || width <= 0 || height <= 0)
			{
				ret = false;
			}
			else
			{
				Bitmap bm = BitmapUtil.GetThumbnail(sourcePath, width, height, crop, circle);
				if (bm == null)
				{
					ret = false;
				}
				else
				{
					// The alpha flag is passed only to SaveBitmap, not to GetThumbnail.
					ret = BitmapUtil.SaveBitmap(savePath, bm, alpha);
					bm.recycle();
				}
			}
		}
		catch (Throwable t)
		{
			Logger.Error("SaveThumbnail " + t.toString());
		}
		return ret;
	}
	public static void SaveImageToPhotoAlbum(String imagePath)
	{
		try
		{
			// Null, empty or non-existent paths do nothing and report nothing.
			if (imagePath != null && !"".equals(imagePath))
			{
				File file = new File(imagePath);
				if (file.exists())
				{
					MediaStore.Images.Media.insertImage(YLActivity.GetInstance().getContentResolver(),
							file.getAbsolutePath(), file.getName(), null);
					// After inserting into the media store, a scanner broadcast for the file URI
					// asks the system to index the original file too.
					YLActivity.GetInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
							Uri.parse("file://" + file.getAbsolutePath())));
				}
			}
		} 
		catch (Throwable t)
		{ 
			Logger.Error("AndroidPlugin.SaveImageToPhotoAlbum " + t.toString());
		}
	}
	public static String GetAppMetaData(String key)
	{
		String ret = null;
		try
		{
			Context context = YLActivity.GetInstance();
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// The key lookup returns null when absent; a present value of any type is turned into
			// a string with String.valueOf, so an integer 5 becomes "5".
			if (appInfo.metaData.containsKey(key))
			{
				Object data = appInfo.metaData.get(key);
				if (data != null)
					ret = String.valueOf(data);
			}

		} 
		catch (Throwable t)
		{
			Logger.Error("AndroidPlugin.GetAppMetaData " + t.toString());
		}
		return ret;
	}
	/**
	 * Checks whether the microphone can actually record by starting a 44100 Hz mono 16-bit
	 * recorder and reading its state.
	 */
	private static boolean IsMicrophoneAvailable()
	{
		boolean ret = false;
		AudioRecord record = null;
		try
		{
			int sampleRate = 44100;
			int channel = AudioFormat.CHANNEL_IN_MONO;
			int format = AudioFormat.ENCODING_PCM_16BIT;
			int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channel, format);
			record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channel, format, bufferSize);
			record.startRecording();
			// The state is read before release; a recorder that could not start, for example while
			// another app holds the microphone, stays STOPPED and gives false.
			int recordState = record.getRecordingState();
			record.release();
			ret = recordState != AudioRecord.RECORDSTATE_STOPPED;
		} 
		catch (Throwable t)
		{
			Logger.Error("AndroidPlugin.IsMicrophoneAvailable " + t.toString());
			// A recorder that failed to start is released here.
			if (record != null) record.release();
		}
		return ret;
	}
	/**
	 * Returns true only for a non-empty permission that is granted; for RECORD_AUDIO the
	 * microphone must also start recording.
	 */
	public static boolean CheckPermission(String permission)
	{
		boolean ret = false;
		try
		{
			if (permission != null && !"".equals(permission))
			{
				int status = ActivityCompat.checkSelfPermission(YLActivity.GetInstance(), permission);
				ret = status == PackageManager.PERMISSION_GRANTED;
				if (ret && permission.equals(Manifest.permission.RECORD_AUDIO))
					ret = IsMicrophoneAvailable();
			}
		} 
		catch (Throwable t)
		{
			Logger.Error("AndroidPlugin.CheckPermission " + t.toString());
		}
		return ret;
	}
	public static String GetInternalStoragePath()
	{
		String ret = null;
		try
		{
			// Returns the absolute path of the app's private files directory, or null after
			// logging a failure.
			ret = YLActivity.GetInstance().getFilesDir().getAbsolutePath();
		} 
		catch (Throwable t)
		{
			Logger.Error("AndroidPlugin.GetInternalStoragePath " + t.toString());
		}
		return ret;
	}
	/**
	 * Returns the bytes received by this app's uid as counted by TrafficStats, or -1 when package
	 * info is unavailable or a call throws.
	 */
	public static long GetReceiveByteNum()
	{
		long ret = -1;
		try
		{
			PackageInfo pi = GetCurrentPackageInfo();
			// TrafficStats can itself return UNSUPPORTED, also -1, so callers cannot tell the two
			// cases apart.
			if (pi != null) ret = TrafficStats.getUidRxBytes(pi.applicationInfo.uid);
		}
		catch (Throwable t)
		{
			Logger.Error("AndroidPlugin.GetReceiveByteNum " + t.toString());
		}
		return ret;
	}
	/**
	 * Mirrors GetReceiveByteNum for transmitted bytes, with the same -1 results.
	 */
	public static long GetTransmitByteNum()
	{
		long ret = -1;
		try 
		{
			PackageInfo pi = GetCurrentPackageInfo();
			if (pi != null) ret = TrafficStats.getUidTxBytes(pi.applicationInfo.uid);
		}
		catch (Throwable t)
		{
			Logger.Error("AndroidPlugin.GetTransmitByteNum " + t.toString());
		}
		return ret;
	}
	/**
	 * Returns a JSON array of running process names, or null when the list is null or empty.
	 */
	public static String GetProcessNames()
	{
		String ret = null;
		try 
		{
			ActivityManager am = (ActivityManager) YLActivity.GetInstance().getSystemService(Activity.ACTIVITY_SERVICE);
			List<RunningAppProcessInfo> list = am.getRunningAppProcesses();
			if (list != null && list.size() != 0)
			{
				JSONArray listData = new JSONArray();
				for (int i = 0; i < list.size(); i++)
					listData.put(list.get(i).processName);
				ret = listData.toString();
			}
		}
		catch (Throwable t)
		{
			Logger.Error("AndroidPlugin.GetProcessNames" + t.toString());
		}
		return ret;
	}
	/**
	 * Produces a JSON array whose entries have the same shape as GetPackageInfo's object, one per
	 * package the manager lists.
	 */
	public static String GetAllPackageInfos()
	{
		String ret = null;
		try 
		{
			PackageManager pm = YLActivity.GetInstance().getPackageManager();
			// Only signatures are read below, and uninstalled packages are listed too. Asking for
			// every component as well can overflow the binder reply on a device with many apps.
			int flag = PackageManager.GET_SIGNATURES | PackageManager.GET_UNINSTALLED_PACKAGES;

			List<PackageInfo> list = pm.getInstalledPackages(flag);
			if (list != null && list.size() != 0)
			{
				JSONArray listData = new JSONArray();
				for (int i = 0; i < list.size(); i++)
				{
					PackageInfo pi = list.get(i);
					JSONObject data = new JSONObject();
					data.put("packageName", pi.packageName);
					if (pi.applicationInfo != null)
						data.put("processName", pi.applicationInfo.processName);
					data.put("firstInstallTime", pi.firstInstallTime);
					data.put("lastUpdateTime", pi.lastUpdateTime);
					data.put("versionCode", pi.versionCode);
					data.put("versionName", pi.versionName);
					if (pi.signatures != null && pi.signatures.length != 0)
					{
						JSONArray sigArray = new JSONArray();
						for (int j = 0; j < pi.signatures.length; j++)
							sigArray.put(ParseSignature(pi.signatures[j]));
						data.put("signatures", sigArray);
					}
					listData.put(data);
				}
				ret = listData.toString();
			}
		}
		catch (Throwable t)
		{
			Logger.Error("AndroidPlugin.GetAllPackageInfos " + t.toString());
		}
		return ret;
	}
	/**
	 * Dispatches an activity result by the request code its launcher used; codes this class did
	 * not issue are ignored.
	 */
	public static void SetActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == RC_SELECT_IMAGE)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				// The image picker returns paths under "Files"; an empty array is reported as
				// null, the same as a cancel.
				String[] path = data.getStringArrayExtra("Files");
				if (path.length == 0)
					AndroidPluginCallback.OnSelectImage(null);
				else
					AndroidPluginCallback.OnSelectImage(path);
			}
			else
			{
				AndroidPluginCallback.OnSelectImage(null);
			}
		}
		else if (requestCode == RC_SCAN_QRCODE)
		{
			// Only an OK result reaches OnScanQRCode; any other result code sends no callback.
			if (resultCode == Activity.RESULT_OK)
			{
				Bundle bundle = data.getExtras();
				String resultString = bundle.getString("result");
				if (resultString != null)
					AndroidPluginCallback.OnScanQRCode(resultString);
				else
					AndroidPluginCallback.OnScanQRCode(null);
			}
		}
		else if (requestCode == RC_CROP_IMAGE)
		{
			try
			{
				JSONObject result = new JSONObject();
				// The callback receives {"result":1} on success or {"result":0}, plus "error" when
				// the crop activity returned code 404 with a Throwable extra.
				result.put("result", resultCode == Activity.RESULT_OK ? 1 : 0);
				// crop error result code
				if (resultCode == 404)
				{
					Serializable err = data.getSerializableExtra("error");
					if (err != null)
						result.put("error", ((Throwable)err).getMessage());
				}
				AndroidPluginCallback.OnCropImage(result.toString());
			}
			catch (Exception e) 
			{
				Logger.Error("SetActivityResult cropImage " + e.getMessage());
			}
		}
		else if (requestCode == RC_CAPTURE_IMAGE)
		{
			try 
			{
				// The callback receives {"result":true} or {"result":false,"msg":reason}; the
				// first failing step sets the reason.
				JSONObject result = new JSONObject();
				String errMsg = null;
				if (resultCode == Activity.RESULT_OK)
				{
					if (data != null && data.getExtras() != null)
					{
						// Uses the bitmap the camera places in the "data" extra, since no output
						// URI was given when capture started.
						Bitmap bitmap = (Bitmap)data.getExtras().get("data");
						if (bitmap != null)
						{
							if (photographParam == null)
							{
								errMsg = "photographParam is null ";
							}
							else
							{
								// Scaling happens only when both sizes are positive; otherwise the
								// camera bitmap is saved as delivered.
								if (photographParam.width > 0 && photographParam.height > 0)
								{
									Bitmap tmpBitmap = BitmapUtil.GetThumbnail(bitmap, photographParam.width, photographParam.height, photographParam.crop);
									// The source bitmap is recycled once the thumbnail exists, and
									// the variable now refers to the thumbnail, which may be null.
									bitmap.recycle();
									bitmap = tmpBitmap;
								}
								if (bitmap != null)
								{
									boolean bSaveBitmap = BitmapUtil.SaveBitmap(photographParam.savePath, bitmap);
									bitmap.recycle();
									if (!bSaveBitmap)
										errMsg = "save bitmap fail";
								} 
								else
								{
									errMsg = "get thumbnail fail";
								}
							}
						}
						else
						{
							errMsg = "bitmap is null";
						}
					}
					else
					{
						errMsg = "data is null";
					}
				}
				else
				{
					errMsg = "resultCode=" + resultCode;
				}
				// Cleared on every outcome so a later result cannot reuse stale options; a second
				// Photograph call before this point overwrites the first one's options.
				photographParam = null;
				if (errMsg == null)
				{
					result.put("result", true);
				}
				else
				{
					result.put("result", false);
					result.put("msg", errMsg);
				}
				AndroidPluginCallback.OnPhotograph(result.toString());
			}
			catch (Exception e) 
			{
				Logger.Error("SetActivityResult photograph " + e.getMessage());
			}
		}
	}
	/**
	 * Caches the computed ID for the life of the process; a failed attempt leaves it null and the
	 * next call retries.
	 */
	private static String uniqueID = null;
	/**
	 * Combines several device identifiers, hashes them with MD5 and returns 32 uppercase hex
	 * digits; null if any step throws.
	 */
	public static String GetUniqueID()
	{
		String ret = null;
		try
		{
			if (uniqueID != null)
				return uniqueID;
			TelephonyManager TelephonyMgr = (TelephonyManager) YLActivity.GetInstance().getSystemService( Context.TELEPHONY_SERVICE );
			String szImei = TelephonyMgr.getDeviceId();
			 
			// Twelve digits, each the length of a build field modulo 10; a brand of "google"
			// contributes 6.
			String szDevIDShort = String.format("%d%d%d%d%d%d%d%d%d%d%d%d",
					Build.BOARD.length()%10,
					Build.BRAND.length()%10,
					Build.DEVICE.length()%10,
					Build.DISPLAY.length()%10,
					Build.HOST.length()%10,
					Build.ID.length()%10,
					Build.MANUFACTURER.length()%10,
					Build.MODEL.length()%10,
					Build.PRODUCT.length()%10,
					Build.TAGS.length()%10,
					Build.TYPE.length()%10,
					Build.USER.length()%10 );
			String szAndroidID = Settings.Secure.getString(YLActivity.GetInstance().getContentResolver(), Settings.Secure.ANDROID_ID);  
			WifiManager wm = (WifiManager) YLActivity.GetInstance().getSystemService(Context.WIFI_SERVICE);
			String szWLANMAC = wm.getConnectionInfo().getMacAddress();
			BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			// devices without Bluetooth have no default adapter
			String szBTMAC = bluetoothAdapter != null ? bluetoothAdapter.getAddress() : null;
			// Parts are appended in a fixed order and null parts are skipped; changing the order
			// or the set of parts changes every resulting ID.
			String srcID = "";
			if (szImei != null)
				srcID += szImei;
			if (szDevIDShort != null)
				srcID += szDevIDShort;
			if (szAndroidID != null)
				srcID += szAndroidID;
			if (szWLANMAC != null)
				srcID += szWLANMAC;
			if (szBTMAC != null)
				srcID += szBTMAC;
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(srcID.getBytes(), 0, srcID.length());
			byte[] p_md5Data = md5.digest();
			String szUniqueID = new String();
			for (int i=0; i < p_md5Data.length; i++)
			{
				// Masking turns the signed byte into 0 to 255; values up to 0xF get a leading zero
				// so each byte takes two digits, 0x0A becoming "0a".
				int b = (0xFF & p_md5Data[i]); 
				if (b <= 0xF)            
					szUniqueID+="0";
				szUniqueID += Integer.toHexString(b); 
			}
			// Uppercasing gives, for example, "0A" for the byte above.
			uniqueID = szUniqueID.toUpperCase();
			ret = uniqueID;
		} 
		catch (Throwable t)
		{
			Logger.Error("AndroidPlugin.GetUniqueID " + t.toString());
		}
		return ret;
	}
	public static String GetAppLaunchInfo()
	{
		// Returns whatever launch information the activity holds, without a try block, so
		// exceptions reach the caller.
		return YLActivity.GetInstance().GetLaunchInfo();
	}
	public static void OpenUrl(String url)
	{
		try
		{
			if (url != null && !"".equals(url))
			{
				// No activity to handle the URL throws inside startActivity and is only logged.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				YLActivity.GetInstance().startActivity(intent);
			}
		} catch (Throwable t) 
		{
			Logger.Error("AndroidPlugin.OpenUrl " + t.toString());
		}
	}
	/**
	 * Shows or hides the status bar by clearing or setting the window's fullscreen flag on the UI
	 * thread.
	 */
	public static void SetStatusBarVisible(final boolean bVisible)
	{
		YLActivity.GetInstance().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// Clearing FLAG_FULLSCREEN lets the status bar show again; adding it hides the
					// bar.
					if (bVisible)
						YLActivity.GetInstance().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					else
						YLActivity.GetInstance().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				}
				catch (Throwable t)
				{
					Logger.Error("AndroidPlugin.SetStatusBarVisible " + t.toString());
				}
			}
		});
	}
	/**
	 * Takes a colour Color.parseColor reads, e.g. "#FF0000" or "#80FF0000". Returns at once on null
	 * or empty input; a colour that can't be parsed is only logged. Needs API 21.
	 */
	public static void SetStatusBarColor(final String color)
	{
		if (color == null || "".equals(color)) return;
		YLActivity.GetInstance().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
					{
						Window window = YLActivity.GetInstance().getWindow();
						// The translucent flag is cleared and the system-bar background flag set
						// so the colour set next is drawn.
						window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
						window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
						window.setStatusBarColor(Color.parseColor(color));
					}
				}
				catch (Throwable t)
				{
					Logger.Error("AndroidPlugin.SetStatusBarColor " + t.toString());
				}
			}
		});
	}
	public static int GetKeyboardHeight()
	{
		int ret = 0;
		try
		{
			// Returns 0 when the view manager cannot supply a height.
			ret = YLActivity.GetInstance().GetViewManager().GetKeyboardHeight();
		} 
		catch (Throwable t)
		{
		    Logger.Error("AndroidPlugin.GetKeyboardHeight " + t.toString());
		}
		return ret;
	}
	/**
	 * Returns density divided by 2 for densities of 2.0 and above, else 1; density 3.0 gives 1.5
	 * and density 1.5 gives 1.
	 */
	public static float GetScreenScale()
	{
		try
		{
			DisplayMetrics dm = YLActivity.GetInstance().getResources().getDisplayMetrics();
			if (dm != null && dm.density >= 2.0f)
				return dm.density / 2;
		}
		catch (Throwable t)
		{
			Logger.Error("AndroidPlugin.GetScreenScale " + t.toString());
		}
		return 1;
	}

	/**
	 * Parses sourcePath, savePath, isPng and maxWidth and maxHeight (both defaulting to 512), then
	 * starts a square crop whose result returns under RC_CROP_IMAGE.
	 */
	public static void CropImage(final String jsonArgs)
	{
		if (jsonArgs == null || "".equals(jsonArgs)) return;
		YLActivity.GetInstance().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					JSONTokener jsonParser = new JSONTokener(jsonArgs);
					JSONObject args = (JSONObject) jsonParser.nextValue();
					String sourcePath = args.optString("sourcePath");
					String savePath = args.optString("savePath");
					boolean isPng = args.optBoolean("isPng", false);
					int maxWidth = args.optInt("maxWidth", 512);
					int maxHeight = args.optInt("maxHeight", 512);
					// Missing paths are only logged, so no crop starts and no OnCropImage callback
					// is sent.
					if (ParamValidator.IsParamInvalid(sourcePath))
						Logger.Error("CropImage sourcePath can't be empty");
					else if (ParamValidator.IsParamInvalid(savePath))
						Logger.Error("CropImage savePath can't be empty");
					else
					{
						Uri source = Uri.fromFile(new File(sourcePath));
						Uri destination = Uri.fromFile(new File(savePath));
						Crop.of(source, destination).asSquare().asPng(isPng).withMaxSize(maxWidth, maxHeight).start(YLActivity.GetInstance(), RC_CROP_IMAGE);
					}
				}
				catch (Throwable t)
				{
					Logger.Error("CropImage " + t.toString());
				}
			}
		});
	}
	public static void Vibrate()
	{
		YLActivity.GetInstance().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try 
				{
					Vibrator vibrator = (Vibrator)YLActivity.GetInstance().getSystemService(Service.VIBRATOR_SERVICE);
					// Vibrates for 500 milliseconds.
					vibrator.vibrate(500);
				}
				catch (Throwable t) 
				{
					Logger.Error("AndroidPlugin.Vibrate " + t.toString());
				}
			}
		});
	}
	/**
	 * Requires savePath and takes optional width, height and crop; these are stored in
	 * photographParam before the camera starts so SetActivityResult can apply them.
	 */
	public static void Photograph(final String jsonArgs)
	{
		if (jsonArgs == null || "".equals(jsonArgs)) return;
		YLActivity.GetInstance().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try 
				{
					JSONTokener jsonParser = new JSONTokener(jsonArgs);
					JSONObject args = (JSONObject) jsonParser.nextValue();
					String savePath = args.optString("savePath", null);
					// An invalid savePath only logs, so no capture starts and no callback follows.
					if (ParamValidator.IsParamInvalid(savePath))
						Logger.Error("Photograph savePath can't be empty");
					else
					{
						photographParam = new PhotographParam();
						photographParam.savePath = savePath;
						photographParam.width = args.optInt("width", 0);
						photographParam.height = args.optInt("height", 0);
						photographParam.crop = args.optBoolean("crop", false);
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						YLActivity.GetInstance().startActivityForResult(intent, RC_CAPTURE_IMAGE);
					}
				}
				catch (Throwable t) 
				{
					Logger.Error("AndroidPlugin.Photograph " + t.toString());
				}
			}
		});
	}
	/**
	 * Holds one pending capture's output options between Photograph and its result.
	 */
	private static class PhotographParam
	{
		public int width;
		public int height;
		public boolean crop;
		public String savePath;
	}
	/**
	 * Null when no capture is pending; set by Photograph and reset by the RC_CAPTURE_IMAGE branch
	 * of SetActivityResult.
	 */
	private static PhotographParam photographParam;
	private static boolean libLoaded = false;
	private static AssetManager assetManager;
	/**
	 * The four request codes must stay distinct, since SetActivityResult tells results apart only
	 * by these values.
	 */
	private static final int RC_SELECT_IMAGE = 1;
	private static final int RC_SCAN_QRCODE = 2;
	private static final int RC_CROP_IMAGE = 3;
	private static final int RC_CAPTURE_IMAGE = 4;
	/**
	 * NativeActivity opens the engine (android.app.lib_name "main" in the manifest) but does not bind
	 * the callbacks' JNI* methods; loading it here binds them by name. Kept after libLoaded's
	 * initializer, which would otherwise reset it.
	 */
	static
	{
		try
		{
			System.loadLibrary("main");
			// Set only after loadLibrary returns; if loading throws the flag stays false and the
			// error is logged.
			libLoaded = true;
		}
		catch (Throwable t)
		{
			Logger.Error("AndroidPlugin loadLibrary " + t.toString());
		}
	}
}
