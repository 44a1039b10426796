/*
 * Exposes static entry points that forward game requests to the FN SDK singletons SsjjFNSDK,
 * SsjjFNSpecial, FNShare and FNGuestManager, and report outcomes back through FNSDKPluginCallback.
 * Most methods wrap their SDK call in a Runnable handed to the activity's runOnUiThread, so the
 * SDK call may run after the method returns, and results arrive later as callbacks. The
 * value-returning methods, plus IsTempAccount, GetGameConfig and ShowPopPage, call the SDK
 * directly on the caller's thread. The only shared state is initResult, which Init's listener
 * writes and GetInitResult reads. Structured data crosses the boundary as JSON strings: share and
 * URL requests parse a JSON object argument, and results are serialized to JSON before reaching
 * the callback class.
 */
package com.taltarex.unity.plugin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.lanvelor.fnsdk.core.FNGuestManager;
import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNCheckBindListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.core.share.FNShare;
import com.lanvelor.fnsdk.core.share.FNShareFactory;
import com.lanvelor.fnsdk.core.share.FNShareItem;
import com.lanvelor.fnsdk.core.share.FNShareListener;
import com.taltarex.unity.YLActivity;
import com.taltarex.unity.util.Logger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Holds no instance state; every member is static, and every asynchronous outcome is forwarded to
 * FNSDKPluginCallback rather than returned.
 */
public class FNSDKPlugin {

	// 当前FNSDK的初始化结果(0-未初始化，1-初始化成功，2-初始化失败)
	private static int initResult = 0;

	/**
	 * 初始化FNSDK
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static void Init() {
		// Init returns once the Runnable is handed over, so a GetInitResult call made right after
		// it can still read 0. A caller has to check again later until it sees 1 or 2.
		YLActivity.GetInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Neither outcome is forwarded to FNSDKPluginCallback. Success or failure is
				// visible only through initResult, and the failure message only in the log.
				SsjjFNSDK.getInstance().init(YLActivity.GetInstance(), new SsjjFNInitListener() {
					@Override
					public void onSucceed() {
						Logger.Log("初始化成功");
						initResult = 1;
					}
					@Override
					public void onFailed(String errMsg) {
						Logger.Log("初始化失败: " + errMsg);
						initResult = 2;
					}
				});
			}
		});
	}


	/**
	 * 获取FNSDK的初始化结果
	 * @return 返回0表示还没有初始化，返回1表示初始化成功，返回2表示初始化失败
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static int GetInitResult() {
		// Runs on the caller's thread and reads the field as it stands. It does not wait for
		// initialization.
		return initResult;
	}


	/**
	 * 获取FNSDK的一些参数配置
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static String GetFNConfig() {
		String result = null;
		// Any exception thrown while collecting the values discards the partial object, and the
		// method returns null, so callers must handle a null string.
		try {
			JSONObject json = new JSONObject();

			// org.json's put removes the key when the value is null, so a getter that returns null
			// leaves its key out, and the JSON can hold fewer than nine keys.
			json.put("FNPid", FNInfo.getFNPid());
			json.put("FNPTag", FNInfo.getFNPTag());
			json.put("RawFNPid", FNInfo.getRawFNPid());
			json.put("RawFNPTag", FNInfo.getRawFNPTag());
			json.put("SYChannel", FNInfo.getSYChannel());
			json.put("FNChannel", FNInfo.getFNChannel());
			// DeviceId is the only value that needs the activity as context; the other getters
			// take no arguments.
			json.put("DeviceId", FNInfo.getDeviceId(YLActivity.GetInstance()));
			json.put("DeviceName", FNInfo.getDeviceName());
			json.put("DeviceType", FNInfo.getDeviceType());

			result = json.toString();
		}
		catch(Exception ignored) {
		}
		return result;
	}


	/**
	 * 检测并更新版本
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static void CheckAndUpdateVersion() {
		YLActivity.GetInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Each listener outcome maps to a fixed code passed to OnCheckAndUpdateVersion: 0
				// no new version, 1 no SD card, 2 force update cancelled, 3 normal update
				// cancelled, 4 check failed, 5 force download in progress, 6 normal download in
				// progress, 7 network error, 8 exception. For code 8 the message is only logged,
				// not forwarded.
				SsjjFNSDK.getInstance().checkAndUpdateVersion(YLActivity.GetInstance(), new SsjjFNUpdateListener() {
					@Override
					public void onNotNewVersion() {
						Logger.Log("未发现新版本");
						FNSDKPluginCallback.OnCheckAndUpdateVersion(0);
					}
					@Override
					public void onNotSDCard() {
						Logger.Log("未发现SD卡");
						FNSDKPluginCallback.OnCheckAndUpdateVersion(1);
					}
					@Override
					public void onCancelForceUpdate() {
						Logger.Log("用户取消强制更新");
						FNSDKPluginCallback.OnCheckAndUpdateVersion(2);
					}
					@Override
					public void onCancelNormalUpdate() {
						Logger.Log("用户取消普通更新");
						FNSDKPluginCallback.OnCheckAndUpdateVersion(3);
					}
					@Override
					public void onCheckVersionFailure() {
						Logger.Log("检测版本失败");
						FNSDKPluginCallback.OnCheckAndUpdateVersion(4);
					}
					@Override
					public void onForceUpdateLoading() {
						Logger.Log("强制更新下载中...");
						FNSDKPluginCallback.OnCheckAndUpdateVersion(5);
					}
					@Override
					public void onNormalUpdateLoading() {
						Logger.Log("普通更新下载中...");
						FNSDKPluginCallback.OnCheckAndUpdateVersion(6);

					}
					@Override
					public void onNetWorkError() {
						Logger.Log("检查更新网络错误");
						FNSDKPluginCallback.OnCheckAndUpdateVersion(7);
					}
					@Override
					public void onException(String errMsg) {
						Logger.Log("更新异常:" + errMsg);
						FNSDKPluginCallback.OnCheckAndUpdateVersion(8);
					}
				});
			}
		});
	}

	/**
	 * 数据统计_登录完成
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static void LogLoginFinish(final String uid) {
		// The statistics methods from here on capture their arguments as final locals so the
		// Runnable can pass them unchanged to the SDK on the UI thread. Nothing is validated, and
		// no result is reported back.
		YLActivity.GetInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().logLoginFinish(uid);
			}
		});
	}


	/**
	 * 数据统计_选服
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static void LogSelectServer(final String roleLevel, final String userName, final String serverId) {
		YLActivity.GetInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Arguments are passed in the order the SDK method takes them, with roleLevel
				// first, which differs from LogEnterGame's order.
				SsjjFNSDK.getInstance().logSelectServer(roleLevel, userName, serverId);
			}
		});
	}


	/**
	 * 数据统计_创建角色
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static void LogCreateRole(final String roleId, final String roleName, final String serverId, final String serverName) {
		YLActivity.GetInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().logCreateRole(roleId, roleName, serverId, serverName);
			}
		});
	}


	/**
	 * 数据统计_进入游戏
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static void LogEnterGame(final String roleId, final String roleName, final String roleLevel, final String serverId, final String serverName) {
		YLActivity.GetInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().logEnterGame(roleId, roleName, roleLevel, serverId, serverName);
			}
		});
	}


	/**
	 * 数据统计_角色升级
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static void LogRoleLevel(final String roleLevel, final String serverId) {
		YLActivity.GetInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().logRoleLevel(roleLevel, serverId);
			}
		});
	}

	/**
	 * 设置登陆结果监听
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static void SetUserListener() {
		YLActivity.GetInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Login passes no listener of its own, so in this file login, account switch and
				// logout outcomes reach the game only through the listener installed here. It has
				// to be set before those outcomes occur, or they are not forwarded.
				SsjjFNSDK.getInstance().setUserListener(new SsjjFNUserListener() {
					@Override
					public void onLoginSucceed(SsjjFNUser user) {
						Logger.Log("登录成功");
						// The SDK user object is passed through as is. The failure and
						// logout-exception handlers forward the SDK's message string, and cancel
						// and logout forward nothing.
						FNSDKPluginCallback.OnLoginSucceed(user);
					}

					@Override
					public void onLoginFailed(String errMsg) {
						Logger.Log("登录失败:" + errMsg);
						FNSDKPluginCallback.OnLoginFailed(errMsg);
					}

					@Override
					public void onLoginCancel() {
						Logger.Log("登录取消");
						FNSDKPluginCallback.OnLoginCancel();
					}

					@Override
					public void onSwitchUser(SsjjFNUser user) {
						Logger.Log("切换账号成功");
						FNSDKPluginCallback.OnSwitchUser(user);
					}

					@Override
					public void onLogout() {
						Logger.Log("当前用户被成功注销");
						FNSDKPluginCallback.OnLogout();
					}

					@Override
					public void onLogoutException(String message) {
						Logger.Log("注销异常:" + message);
						FNSDKPluginCallback.OnLogoutException(message);
					}
				});
			}
		});
	}

	/**
	 * 进入登录界面
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static void Login() {
		YLActivity.GetInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only opens the SDK login flow. The result comes back through the listener
				// registered by SetUserListener.
				SsjjFNSDK.getInstance().login(YLActivity.GetInstance());
			}
		});
	}


	/**
	 * 切换账号
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static void SwitchUser() {
		YLActivity.GetInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The switch result arrives through onSwitchUser on the SetUserListener listener,
				// not here.
				SsjjFNSDK.getInstance().switchUser(YLActivity.GetInstance());
			}
		});
	}


	/**
	 * 判断某个功能是否支持
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static boolean IsSupportFunc(String funcName) {
		// Runs on the caller's thread, not the UI thread, and returns the SDK's answer directly.
		return SsjjFNSDK.getInstance().isSurportFunc(funcName);
	}


	/**
	 * 注销
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static void Logout() {
		YLActivity.GetInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Success or failure is reported through onLogout or onLogoutException on the
				// listener from SetUserListener.
				SsjjFNSDK.getInstance().logout(YLActivity.GetInstance());
			}
		});
	}


	/**
	 * 支付
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static void Pay(final SsjjFNProduct product) {
		YLActivity.GetInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Pay outcomes map to OnPay codes: 0 success with null text, 1 failure with the
				// SDK message, 2 cancel with null text.
				SsjjFNSDK.getInstance().pay(YLActivity.GetInstance(), product, new SsjjFNPayListener() {
					@Override
					public void onSucceed() {
						Logger.Log("订单成功");
						FNSDKPluginCallback.OnPay(0, null);
					}
					@Override
					public void onFailed(String errMsg) {
						Logger.Log("订单失败 " + errMsg);
						FNSDKPluginCallback.OnPay(1, errMsg);
					}
					@Override
					public void onCancel() {
						Logger.Log("订单取消");
						FNSDKPluginCallback.OnPay(2, null);
					}
				});
			}
		});
	}

	/**
	 * 显示退出对话框
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static void ShowExitDialog() {
		YLActivity.GetInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The capability check runs on the UI thread at the moment the dialog is needed,
				// which chooses between the SDK's dialog and the local AlertDialog built below.
				if (SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_showPlatformExitDialog)) {
					SsjjFNSDK.getInstance().showPlatformExitDialog(new SsjjFNExitDialogListener() {
						@Override
						public void onExit() {
							Logger.Log("确定退出游戏");
							FNSDKPluginCallback.OnShowExitDialog(0);
						}

						@Override
						public void onCancel() {
							Logger.Log("取消退出游戏");
							FNSDKPluginCallback.OnShowExitDialog(1);
						}
					});
				}
				else {
					// 平台不支持退出对话框时，使用游戏自己的退出对话框
					AlertDialog.Builder builder = new AlertDialog.Builder(YLActivity.GetInstance());
					// Both branches report the same codes, 0 to exit and 1 to cancel, so the
					// callback side need not know which dialog was shown.
					builder.setTitle("提示");
					builder.setMessage("确定退出吗？");
					builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Each button dismisses the dialog itself before reporting, so the
							// callback always runs with the dialog already closing.
							dialog.dismiss();
							Logger.Log("确定退出游戏");
							FNSDKPluginCallback.OnShowExitDialog(0);
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Logger.Log("取消退出游戏");
							FNSDKPluginCallback.OnShowExitDialog(1);
						}
					});
					Dialog alertDialog = builder.create();
					alertDialog.show();
				}
			}
		});
	}


	/**
	 * 平台退出
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static void Exit() {
		YLActivity.GetInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// OnExit carries no arguments; it fires only when the SDK reports completion.
				SsjjFNSDK.getInstance().exit(new SsjjFNExitListener() {
					@Override
					public void onCompleted() {
						Logger.Log("Exit onCompleted");
						FNSDKPluginCallback.OnExit();
					}
				});
			}
		});
	}


	/**
	 * 显示用户中心
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static void ShowUserCenter() {
		YLActivity.GetInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The view methods from here to HideFloatBar only forward to the SDK on the UI
				// thread, with no listener and no callback.
				SsjjFNSDK.getInstance().showUserCenter(YLActivity.GetInstance());
			}
		});
	}


	/**
	 * 显示游戏中心
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static void ShowGameCenter() {
		YLActivity.GetInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().showGameCenter(YLActivity.GetInstance());
			}
		});
	}


	/**
	 * 显示BBS社区
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static void ShowBBS() {
		YLActivity.GetInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().showBBS(YLActivity.GetInstance());
			}
		});
	}


	/**
	 * 显示浮标
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static void ShowFloatBar() {
		YLActivity.GetInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().showFloatBar(YLActivity.GetInstance());
			}
		});
	}


	/**
	 * 隐藏浮标
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static void HideFloatBar() {
		YLActivity.GetInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().hideFloatBar(YLActivity.GetInstance());
			}
		});
	}


	/**
	 * 判断SsjjFNSpecial接口是否支持
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static boolean IsSupportApi(String apiName) {
		// Queries the SsjjFNSpecial API table rather than SsjjFNSDK's function table. It runs on
		// the caller's thread.
		return SsjjFNSpecial.getInstance().isSurportApi(apiName);
	}

	/**
	 * 请求小助手
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static void RequestAssistant() {
		YLActivity.GetInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Delegates to the helper class on the UI thread. The boolean helpers below
				// instead run on the caller's thread and return the helper's answer as is.
				FNSpecialApi4399.RequestAssistant();
			}
		});
	}


	/**
	 * 4399-判断某项小助手是否支持
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static boolean IsAssistantSupport(int funcId) {
		return FNSpecialApi4399.IsAssistantSupport(funcId);
	}


	/**
	 * 4399-点击某项小助手
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static void ClickAssistant(final int funcId) {
		YLActivity.GetInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FNSpecialApi4399.ClickAssistant(funcId);
			}
		});
	}


	/**
	 * 4399-扫描游戏的登录二维码
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static boolean QRCodeLogin(String qrcUrl) {
		return FNSpecialApi4399.QRCodeLogin(qrcUrl);
	}


	/**
	 * 4399-确定登录二维码
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static boolean ConfirmQRCodeLogin() {
		return FNSpecialApi4399.ConfirmQRCodeLogin();
	}


	/**
	 * 4399-无感账号设置
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static boolean SenselessAccountSet() {
		return FNSpecialApi4399.SenselessAccountSet();
	}


	/**
	 * 4399-无感账号绑定信息
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static boolean SenselessGetBindInfo() {
		return FNSpecialApi4399.SenselessGetBindInfo();
	}


	/**
	 * 4399-无感账号支持情况
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static void SenselessIsSupportPay() {
		YLActivity.GetInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Passes no parameters. The SDK status and message are forwarded unchanged, and
				// the returned values are ignored.
				SsjjFNSpecial.getInstance().invoke(YLActivity.GetInstance(), FNSpecialApi4399.API_4399SenselessIsSupportPay, null, new SsjjFNListener() {
					@Override
					public void onCallback(int status, String msg, SsjjFNParams values) {
						FNSDKPluginCallback.OnSenselessIsSupportPay(status, msg);
					}
				});
			}
		});
	}


	/**
	 * 获取分享的支持列表
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static String GetShareSupportList() {

		String result = null;
		try {
			// Returns null when the SDK list is null, empty, or an exception occurs; otherwise a
			// JSON array string in list order. For example, a two-entry list yields a two-element
			// array.
			List<String> sl = FNShare.getInstance().getSurportList();
			if(sl != null && sl.size() != 0) {
				JSONArray json = new JSONArray();
				for(int i = 0; i < sl.size(); ++i) {
					json.put(sl.get(i));
				}
				result = json.toString();
			}
		}
		catch(Exception ignored) {
		}
		return result;
	}


	/**
	 * 分享链接
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static void ShareLink(final String param) {
		YLActivity.GetInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Null or empty input returns without any OnShare callback, unlike parse errors,
				// which report a failure.
				if (param == null || "".equals(param)) return;

				try {
					JSONTokener jsonParser = new JSONTokener(param);
					// If the top-level JSON is not an object, this cast throws ClassCastException.
					// That exception, any parse error and a failing share call reach the outer
					// catch, which sends OnShare as a failure.
					JSONObject jsonParams = (JSONObject) jsonParser.nextValue();

					// optString returns an empty string for a missing key, so absent fields reach
					// createLink as empty strings rather than null.
					String title = jsonParams.optString("title");
					String desc = jsonParams.optString("desc");
					String url = jsonParams.optString("url");
					String imagePath = jsonParams.optString("imagePath");
					String shareTo = jsonParams.optString("shareTo");
					FNShareItem item = FNShareFactory.createLink(title, desc, url, imagePath);

					// OnShare receives a JSON object whose result is 0 for success, 1 for failure
					// or 2 for cancel. shareTo is added only when the SDK supplies an item, and
					// error only when the failure message is not null.
					FNShareListener listener = new FNShareListener() {
						@Override
						public void onSucceed(FNShareItem fnShareItem) {
							try {
								JSONObject json = new JSONObject();
								json.put("result", 0);
								if(fnShareItem != null) {
									json.put("shareTo", fnShareItem.shareTo);
								}
								FNSDKPluginCallback.OnShare(json.toString());
							}
							catch(Exception e) {
								// An exception while building the result is only logged, so in
								// that case no OnShare callback is sent for the share.
								Logger.Error("FNSDKPlugin.ShareLink " + e.getMessage());
							}
						}
						@Override
						public void onFail(FNShareItem fnShareItem, String errMsg) {
							try {
								JSONObject json = new JSONObject();
								json.put("result", 1);
								if(fnShareItem != null) {
									json.put("shareTo", fnShareItem.shareTo);
								}
								if(errMsg != null) {
									json.put("error", errMsg);
								}
								FNSDKPluginCallback.OnShare(json.toString());
							}
							catch(Exception e) {
								Logger.Error("FNSDKPlugin.ShareLink " + e.getMessage());
							}
						}
						@Override
						public void onCancel(FNShareItem fnShareItem) {
							try {
								JSONObject json = new JSONObject();
								json.put("result", 2);
								if(fnShareItem != null) {
									json.put("shareTo", fnShareItem.shareTo);
								}
								FNSDKPluginCallback.OnShare(json.toString());
							}
							catch(Exception e) {
								Logger.Error("FNSDKPlugin.ShareLink " + e.getMessage());
							}
						}
					};

					// 未指定分享平台时，分享到所有支持的平台
					if (shareTo == null || "".equals(shareTo) || "null".equals(shareTo)) {
						// optString turns a JSON null into the text "null", so that string counts
						// as unset together with the empty string, and the whole support list is
						// then passed as the targets.
						List<String> list = FNShare.getInstance().getSurportList();
						FNShare.getInstance().share(YLActivity.GetInstance(), list, item, listener);
					}
					else {
						FNShare.getInstance().share(YLActivity.GetInstance(), shareTo, item, listener);
					}
				}
				catch (Exception e) {
					// JSONObject.quote escapes the exception text and wraps it in quotes, so the
					// result stays valid JSON, for example
					// {"result":1,"error":"java.lang.ClassCastException ..."}.
					FNSDKPluginCallback.OnShare("{\"result\":1,\"error\":" + JSONObject.quote(String.valueOf(e)) + "}");
				}
			}
		});
	}


	/**
	 * 分享图片
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static void ShareImage(final String param) {
		YLActivity.GetInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// There is no up-front check on param here. Null, empty or malformed input
					// reaches the outer catch, which sends OnShare as a failure.
					JSONTokener jsonParser = new JSONTokener(param);
					JSONObject jsonParams = (JSONObject) jsonParser.nextValue();

					// Only imagePath and shareTo are read; any other keys in the object are
					// ignored.
					String imagePath = jsonParams.optString("imagePath");
					String shareTo = jsonParams.optString("shareTo");
					FNShareItem item = FNShareFactory.createImage(imagePath);

					// Uses the same result codes and key rules as ShareLink's listener, so the
					// callback side can parse both alike.
					FNShareListener listener = new FNShareListener() {
						@Override
						public void onSucceed(FNShareItem fnShareItem) {
							try {
								JSONObject json = new JSONObject();
								json.put("result", 0);
								if(fnShareItem != null) {
									json.put("shareTo", fnShareItem.shareTo);
								}
								FNSDKPluginCallback.OnShare(json.toString());
							}
							catch(Exception e) {
								Logger.Error("FNSDKPlugin.ShareImage " + e.getMessage());
							}
						}
						@Override
						public void onFail(FNShareItem fnShareItem, String errMsg) {
							try {
								JSONObject json = new JSONObject();
								json.put("result", 1);
								if(fnShareItem != null) {
									json.put("shareTo", fnShareItem.shareTo);
								}
								if(errMsg !=  null) {
									json.put("error", errMsg);
								}
								FNSDKPluginCallback.OnShare(json.toString());
							}
							catch(Exception e) {
								Logger.Error("FNSDKPlugin.ShareImage " + e.getMessage());
							}
						}
						@Override
						public void onCancel(FNShareItem fnShareItem) {
							try {
								JSONObject json = new JSONObject();
								json.put("result", 2);
								if(fnShareItem != null) {
									json.put("shareTo", fnShareItem.shareTo);
								}
								FNSDKPluginCallback.OnShare(json.toString());
							}
							catch(Exception e) {
								Logger.Error("FNSDKPlugin.ShareImage " + e.getMessage());
							}
						}
					};

					// 未指定分享平台时，分享到所有支持的平台
					if (shareTo == null || "".equals(shareTo) || "null".equals(shareTo)) {
						// The same unset rule as ShareLink applies: empty or "null" shares to
						// every supported target.
						List<String> list = FNShare.getInstance().getSurportList();
						FNShare.getInstance().share(YLActivity.GetInstance(), list, item, listener);
					} else {
						FNShare.getInstance().share(YLActivity.GetInstance(), shareTo, item, listener);
					}
				} catch (Exception e) {
					// The error text is built the same way as in ShareLink, so parse failures and
					// share failures look the same to OnShare.
					FNSDKPluginCallback.OnShare("{\"result\":1,\"error\":" + JSONObject.quote(String.valueOf(e)) + "}");
				}
			}
		});
	}

	@SuppressWarnings("UnusedDeclaration")
	public static void SetCheckBindListener() {
		YLActivity.GetInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The listener forwards the two ids unchanged to OnCheckBind. It runs on whatever
				// thread FNGuestManager calls it from.
				FNGuestManager.getInstance().setCheckBindListener(new SsjjFNCheckBindListener() {
					@Override
					public void onCheckBind(String tempUid, String bindUid) {
						FNSDKPluginCallback.OnCheckBind(tempUid, bindUid);
					}
				});
			}
		});
	}

	@SuppressWarnings("UnusedDeclaration")
	public static void SetCheckBindResult(final boolean bindResult, final String msg) {
		YLActivity.GetInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Passes the given flag and message to FNGuestManager on the UI thread; no
				// callback follows from this file.
				FNGuestManager.getInstance().setCheckBindResult(bindResult, msg);
			}
		});
	}

	@SuppressWarnings("UnusedDeclaration")
	public static void SetOauthData(final String jsonData) {
		YLActivity.GetInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The JSON string is passed through unparsed, so its format is whatever the SDK
				// expects.
				SsjjFNSDK.getInstance().setOauthData(YLActivity.GetInstance(), jsonData);
			}
		});
	}

	@SuppressWarnings("UnusedDeclaration")
	public static boolean CanShowBindButton() {
		// Runs on the caller's thread and returns FNGuestManager's answer directly.
		return FNGuestManager.getInstance().canShowBindButton();
	}

	@SuppressWarnings("UnusedDeclaration")
	public static void StartBind() {
		YLActivity.GetInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FNGuestManager.getInstance().startBind(YLActivity.GetInstance());
			}
		});
	}


	@SuppressWarnings("UnusedDeclaration")
	public static void GetShareUrl(final String param) {
		YLActivity.GetInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A null argument is only logged, with no OnGetShareUrl callback. Note that the
				// callback codes are inverted from the SDK's: SDK status 0 becomes code 1, and any
				// other status becomes code 0.
				if(param == null) {
					Logger.Log("FNSDKPlugin.GetShareUrl方法传入参数为null");
				}
				else {
					try {
						JSONTokener jsonParser = new JSONTokener(param);
						JSONObject jsonParams = (JSONObject) jsonParser.nextValue();

						SsjjFNParams mParams = new SsjjFNParams();
						// Every field is always added; a missing key in the input is sent as an
						// empty string.
						mParams.add("uid", jsonParams.optString("uid"));
						mParams.add("roleId", jsonParams.optString("roleId"));
						mParams.add("roleName", jsonParams.optString("roleName"));
						mParams.add("roleLevel", jsonParams.optString("roleLevel"));
						mParams.add("serverId", jsonParams.optString("serverId"));
						mParams.add("serverName", jsonParams.optString("serverName"));
						mParams.add("callbackInfo", jsonParams.optString("callbackInfo"));

						SsjjFNSDK.getInstance().invoke(YLActivity.GetInstance(), "getShareUrl", mParams, new SsjjFNListener() {
							@Override
							public void onCallback(int status, String msg, SsjjFNParams values) {
								if(status == 0) {//成功
									try {
										JSONObject json = new JSONObject();
										// If values is null, the NullPointerException is caught
										// below and reported as code 0. A null entry makes put
										// drop that key, so the JSON may hold fewer than six keys.
										json.put("url", values.get("url"));
										json.put("qrdata", values.get("qrdata"));
										json.put("fullurl", values.get("fullurl"));
										json.put("iconurl", values.get("iconurl"));
										json.put("title", values.get("title"));
										json.put("desc", values.get("desc"));
										// Example: the SDK returns status 0 with all six values,
										// and the callback receives 1 plus a JSON object carrying
										// url, qrdata, fullurl, iconurl, title and desc.
										FNSDKPluginCallback.OnGetShareUrl(1, json.toString());
									}
									catch(Exception e) {
										FNSDKPluginCallback.OnGetShareUrl(0, "返回成功，但是获取参数失败");
										Logger.Error("FNSDKPlugin.GetShareUrl.onCallback " + e.getMessage());
									}
								}
								else {//失败
									// Any nonzero SDK status, not only 1, takes this branch, and
									// the SDK message is appended to the fixed text.
									FNSDKPluginCallback.OnGetShareUrl(0, "返回失败: " + msg);
								}
							}
						});
					}
					catch(Exception e) {
						// Reached for a parse error, a non-object top-level JSON value
						// (ClassCastException), or an exception thrown by invoke itself.
						FNSDKPluginCallback.OnGetShareUrl(0, "传入参数错误");
						Logger.Error("FNSDKPlugin.GetShareUrl " + e.getMessage());
					}
				}
			}
		});
	}

	@SuppressWarnings("UnusedDeclaration")
	public static void GetInviteUrl(final String param) {
		YLActivity.GetInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(param == null) {
					Logger.Log("FNSDKPlugin.GetInviteUrl方法传入参数为null");
				}
				else {
					try {
						JSONTokener jsonParser = new JSONTokener(param);
						JSONObject jsonParams = (JSONObject) jsonParser.nextValue();

						SsjjFNParams mParams = new SsjjFNParams();
						mParams.add("uid", jsonParams.optString("uid"));
						mParams.add("roleId", jsonParams.optString("roleId"));
						mParams.add("roleName", jsonParams.optString("roleName"));
						mParams.add("roleLevel", jsonParams.optString("roleLevel"));
						mParams.add("serverId", jsonParams.optString("serverId"));
						mParams.add("serverName", jsonParams.optString("serverName"));
						mParams.add("callbackInfo", jsonParams.optString("callbackInfo"));
						// Unlike the other fields, inviteType is added only when the key is
						// present, so the SDK can tell absent from empty.
						if(jsonParams.has("inviteType")) {
                            mParams.add("inviteType", jsonParams.optString("inviteType"));
                        }

						// The callback mapping matches GetShareUrl's, with code 1 for SDK status 0
						// and code 0 otherwise.
						SsjjFNSDK.getInstance().invoke(YLActivity.GetInstance(), "getInviteUrl", mParams, new SsjjFNListener() {
							@Override
							public void onCallback(int status, String msg, SsjjFNParams values) {
								if(status == 0) {//成功
									try {
										JSONObject json = new JSONObject();
										json.put("url", values.get("url"));
										json.put("qrdata", values.get("qrdata"));
										json.put("fullurl", values.get("fullurl"));
										json.put("iconurl", values.get("iconurl"));
										json.put("title", values.get("title"));
										json.put("desc", values.get("desc"));
										FNSDKPluginCallback.OnGetInviteUrl(1, json.toString());
									}
									catch(Exception e) {
										FNSDKPluginCallback.OnGetInviteUrl(0, "返回成功，但是获取参数失败");
										Logger.Error("FNSDKPlugin.GetInviteUrl.onCallback " + e.getMessage());
									}
								}
								else {//失败
									FNSDKPluginCallback.OnGetInviteUrl(0, "返回失败: " + msg);
								}
							}
						});
					}
					catch(Exception e) {
						FNSDKPluginCallback.OnGetInviteUrl(0, "传入参数错误");
						Logger.Error("FNSDKPlugin.GetInviteUrl " + e.getMessage());
					}
				}
			}
		});
	}

	@SuppressWarnings("UnusedDeclaration")
	public static void IsTempAccount() {
		// Called directly on the caller's thread with no parameters. The raw SDK status is
		// forwarded, and msg and values are ignored.
		SsjjFNSpecial.getInstance().invoke(YLActivity.GetInstance(), FNSpecialApiZhizhu.API_ZhizhuIsTempAccount, null, new SsjjFNListener() {
			@Override
			public void onCallback(int status, String msg, SsjjFNParams values) {
				FNSDKPluginCallback.OnCheckTempAccount(status);
			}
		});
	}

	@SuppressWarnings("UnusedDeclaration")
	public static void GetGameConfig() {
		SsjjFNSpecial.getInstance().invoke(YLActivity.GetInstance(), FNSpecialApiZhizhu.API_ZhizhuGetGameConfig, null, new SsjjFNListener() {
			@Override
			public void onCallback(int status, String msg, SsjjFNParams values) {
				// Success is judged against a constant from the special-API class rather than 0.
				// On success the config value is read by that class's key and forwarded with code
				// 1.
				if(status == FNSpecialApiZhizhu.CODE_GET_GAMECONFIG_SUCCESS) {//成功
					FNSDKPluginCallback.OnGetGameConfig(1, values.get(FNSpecialApiZhizhu.PARAM_KEY_ZHIZHU_GET_GAMECONFIG));
				}
				else {//失败
					FNSDKPluginCallback.OnGetGameConfig(0, msg);
				}
			}
		});
	}

	@SuppressWarnings("UnusedDeclaration")
	public static void ShowPopPage() {
		// Runs on the caller's thread. Status 0 reports 1 with null text, status 1 reports 0 with
		// the message, and any other status sends no callback at all.
		SsjjFNSDK.getInstance().invoke(YLActivity.GetInstance(), "showPopPage", null, new SsjjFNListener() {
			@Override
			public void onCallback(int status, String msg, SsjjFNParams values) {
				if(status == 0) {//成功
					FNSDKPluginCallback.OnShowPopPage(1, null);
				}
				else if(status == 1) {//失败
					FNSDKPluginCallback.OnShowPopPage(0, msg);
				}
			}
		});
	}


    @SuppressWarnings("UnusedDeclaration")
    public static void GetShareData(final String param) {
        YLActivity.GetInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null argument is only logged, with no OnGetShareData callback.
                if(param == null) {
                    Logger.Log("FNSDKPlugin.GetShareData方法传入参数为null");
                }
                else {
                    try {
                        JSONTokener jsonParser = new JSONTokener(param);
                        JSONObject jsonParams = (JSONObject) jsonParser.nextValue();

                        // Sends the same seven fields as GetShareUrl plus type, headImage,
                        // seasonType and seasonData, each sent as an empty string when missing
                        // from the input.
                        SsjjFNParams mParams = new SsjjFNParams();
                        mParams.add("uid", jsonParams.optString("uid"));
                        mParams.add("roleId", jsonParams.optString("roleId"));
                        mParams.add("roleName", jsonParams.optString("roleName"));
                        mParams.add("roleLevel", jsonParams.optString("roleLevel"));
                        mParams.add("serverId", jsonParams.optString("serverId"));
                        mParams.add("serverName", jsonParams.optString("serverName"));
                        mParams.add("callbackInfo", jsonParams.optString("callbackInfo"));
                        mParams.add("type", jsonParams.optString("type"));
                        mParams.add("headImage", jsonParams.optString("headImage"));
                        mParams.add("seasonType", jsonParams.optString("seasonType"));
                        mParams.add("seasonData", jsonParams.optString("seasonData"));

                        // The result handling mirrors GetShareUrl: SDK status 0 becomes code 1
                        // with the six-field JSON, and every other path reports code 0 with a
                        // message.
                        SsjjFNSDK.getInstance().invoke(YLActivity.GetInstance(), "getShareData", mParams, new SsjjFNListener() {
                            @Override
                            public void onCallback(int status, String msg, SsjjFNParams values) {
                                if(status == 0) {//成功
                                    try {
                                        JSONObject json = new JSONObject();
                                        json.put("url", values.get("url"));
                                        json.put("qrdata", values.get("qrdata"));
                                        json.put("fullurl", values.get("fullurl"));
                                        json.put("iconurl", values.get("iconurl"));
                                        json.put("title", values.get("title"));
                                        json.put("desc", values.get("desc"));
                                        FNSDKPluginCallback.OnGetShareData(1, json.toString());
                                    }
                                    catch(Exception e) {
                                    	FNSDKPluginCallback.OnGetShareData(0, "返回成功，但是获取参数失败");
                                        Logger.Error("FNSDKPlugin.GetShareData.onCallback " + e.getMessage());
                                    }
                                }
                                else {//失败
									FNSDKPluginCallback.OnGetShareData(0, "返回失败: " + msg);
                                }
                            }
                        });
                    }
                    catch(Exception e) {
						FNSDKPluginCallback.OnGetShareData(0, "传入参数错误");
                        Logger.Error("FNSDKPlugin.GetShareData " + e.getMessage());
                    }
                }
            }
        });
    }

}
