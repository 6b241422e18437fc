/*
 * Bridges native game code and the Baidu game SDK. Native code calls the static sdk methods, which
 * run SDK calls on the UI thread, and results come back through the on*Callback methods, which
 * post native calls onto the GL thread. setCurrentActivity must run first, because almost every
 * method dereferences _gameActivity. After login, logout, account changes and payment, the
 * activity's onWalkUp re-runs its pause and resume hooks.
 */
package com.fentezo.SDK;

import android.util.Log;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;
import com.fentezo.BloodWuLin.BloodWuLin;

public class Sdk {
    private static final String TAG = "JNI_GameSdk";

    /**
     * Returned by sdkGetChannel, so it becomes the channel reported to native code on init and
     * passed to DataEye in BloodWuLin.onCreate.
     */
    public static int kBaidu = 36;

    public static int cpId = 0;
    public static int gameId = 0;

    public static boolean debugMode = false;

	private static BloodWuLin _gameActivity = null;
	
	public static void setCurrentActivity(BloodWuLin gameActivity) {
		Log.d(TAG, "setCurrentActivity calling...");
		_gameActivity = gameActivity;
	}
	
    public static void onResume(){
    }
    public static void onPause(){
    }
    public static void onDestroy(){
    }


	private static final int appId = 0;
	private static final String appkey = "YOUR_BAIDU_APP_KEY";

    public static void sdkInit() {
    	Log.d(TAG, "sdkInit calling...");
    	
		BDGameSDKSetting setting = new BDGameSDKSetting();
		setting.setAppID(appId);
		setting.setAppKey(appkey);
	    setting.setDomain(BDGameSDKSetting.Domain.RELEASE);
	    setting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);
				
		// Init runs on the UI thread. Only result code 0 registers the account-switch and session
		// listeners and fetches the announcement; other codes are ignored.
		_gameActivity.runOnUiThread(new Runnable() {
		    public void run() {
				BDGameSDK.init(_gameActivity, setting, new IResponse<Void>() {
					public void onResponse(int resultCode, String resultDesc,
							Void extraData) {
						switch (resultCode) {
						case 0:
							setSuspendWindowChangeAccountListener();
							setSessionInvalidListener();
							BDGameSDK.getAnnouncementInfo(_gameActivity);
							break;
						default:
							break;
						}
					}
				});
				
		        // Native code is told of init as soon as BDGameSDK.init has been called, without
		        // waiting for its response, so it gets the channel even when the response code is
		        // not 0.
		        onInitCallback(sdkGetChannel());
		    }
		});
    }
    
    public static void sdkAutoLogin() {
    	Log.d(TAG, "sdkAutoLogin calling...");
    	
    	// Auto login runs the same interactive login flow.
    	sdkLogin();
    }

    public static void sdkLogin() {
    	Log.d(TAG, "sdkLogin calling...");
    	
    	_gameActivity.runOnUiThread(new Runnable() {
		    public void run() {
				BDGameSDK.login(new IResponse<Void>() {
					public void onResponse(int resultCode, String resultDesc,
							Void extraData) {
						Log.d("login", "this resultCode is " + resultCode);
						switch (resultCode) {
						case 0:
							 // Only a successful login shows the float view and reaches native
							 // code; any other result code sends no callback at all.
							 BDGameSDK.showFloatView(_gameActivity);
						    // 登录成功
						    // 这里获取access_token,还有openuid(用户id)
							String sid = BDGameSDK.getLoginAccessToken();
			    			String uid = BDGameSDK.getLoginUid();
			    			// Passes the uid first and the access token second, matching
			    			// onLoginCallback(openuid, token).
			    			onLoginCallback(uid, sid);
			    			_gameActivity.onWalkUp();
						    break;
						default:
						    break;
						}
					}
				});
		    }
		});
    }

    public static int sdkGetChannel() {
    	Log.d(TAG, "sdkGetChannel calling...");
    	
    	return kBaidu;
    }


    public static void sdkShowToolBar() {
    	Log.d(TAG, "sdkShowToolBar calling...");
    }
    
    public static void sdkLogout() {
    	Log.d(TAG, "sdkLogout calling...");
    	
    	_gameActivity.runOnUiThread(new Runnable() {
		    public void run() {
		    	// Native code is told of the logout right after BDGameSDK.logout returns, with no
		    	// result code checked.
		    	BDGameSDK.logout();
	        	onLogoutCallback();
	        	_gameActivity.onWalkUp();
		    }
		});
    }

    public static void sdkExit() {
    	Log.d(TAG, "sdkExit calling...");
    	
		_gameActivity.runOnUiThread(new Runnable() {
			public void run() {
				// The SDK drives the exit flow. Only when its listener fires is the float view
				// closed, native code told to leave with true, and the activity finished.
				BDGameSDK.gameExit(_gameActivity, new OnGameExitListener() {
					public void onGameExit() {
				    	BDGameSDK.closeFloatView(_gameActivity);
					    onLeavedCallback(true);
						_gameActivity.finish();// 这里执行游戏本身的退出逻辑
					}   
				}); 
			}
		});
    }

	private static void setSuspendWindowChangeAccountListener() {
		BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				// Codes -21 and -20 only re-run pause and resume; code 0 also reports a logout to
				// native code first.
				switch (resultCode) {
				case -21:
					_gameActivity.onWalkUp();
					break;
				case -20:
					_gameActivity.onWalkUp();
					break;
				// 切换账户成功，游戏需要重新初始化角色信息
				case 0:
					onLogoutCallback();
					_gameActivity.onWalkUp();
					break;
				default:
					break;
				}
			}
		});
	}

    
    
    private static void setSessionInvalidListener() {
		BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				switch (resultCode) {
				case 0:
					onLogoutCallback();
					break;
				}
			}
		});
        // onWalkUp runs once here while the listener is being registered, not each time the
        // session-invalid response arrives.
        _gameActivity.onWalkUp();
	}
	
    public static void sdkPay(
    		int serverId, int charId, String charName, int charLvl, String notifyUrl,
    		int itemId, float amount, String callbackInfo, final String customOrderId,
    		String itemName, String itemDesc) {
    	Log.d(TAG, "sdkPay calling...");
    	
		// The order carries only customOrderId, itemName and amount. customOrderId serves as both
		// the cooperator order serial and the pass-through ext info.
		final PayOrderInfo payOrderInfo = new PayOrderInfo();
		payOrderInfo.setCooperatorOrderSerial(customOrderId);
		payOrderInfo.setProductName(itemName);
		// Converts the float amount to whole cents by rounding, so 6.0 becomes 600 and 6.5 becomes
		// 650.
		// 价格以分为单位
		payOrderInfo.setTotalPriceCent(Math.round(amount * 100));
		payOrderInfo.setRatio(1);
		// 自定义透传参数
		payOrderInfo.setExtInfo(customOrderId);

		if (payOrderInfo != null) {
			_gameActivity.runOnUiThread(new Runnable() {
				public void run() {
					// Only result code 0 reports success to native code; other codes send no pay
					// callback.
					BDGameSDK.pay(payOrderInfo, null, new IResponse<PayOrderInfo>() {
						public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
							switch (resultCode) {
								case 0:
									onPayCallback(true);
									break;
								default:
									break;
							}
						}
					});
					// Runs right after the pay call is made, before its response arrives.
					_gameActivity.onWalkUp();
				}
			});
		}
    }
    
    public static void sdkExtend(int type, String json) {
    	// Echoes type and json straight back to native code without making any SDK call.
    	Log.d(TAG, "sdkExtend calling...");
    	// 告诉游戏，extend功能接口调用完成（如果有的话）
    	onExtendCallback(type, json);
    }
    
	/**
	 * Each on*Callback posts one native call to the GL thread and logs any Throwable from it,
	 * instead of letting it escape the runnable.
	 */
	public static void onInitCallback(final int channel) {
		_gameActivity.runOnGLThread(new Runnable() {
		    public void run() {
		    	try{
		    		Log.d(TAG, "callback init notification to C++");
		    		nativeOnSDKInit(channel);
		    	} catch (Throwable e) {
		            Log.e(TAG, e.getMessage(), e);
		        }
		    }
		});
    }
	
    static void onLoginCallback(final String openuid, final String token) {
		_gameActivity.runOnGLThread(new Runnable() {
		    public void run() {
		    	try{
		    		Log.d(TAG, "callback login notification to C++");
		    		nativeOnSDKLogin(openuid, token);
		    	} catch (Throwable e) {
		            Log.e(TAG, e.getMessage(), e);
		        }
		    }
		});
    }
    
     static void onLogoutCallback() {
		_gameActivity.runOnGLThread(new Runnable() {
		    public void run() {
		    	try{
		    		Log.d(TAG, "callback logout notification to C++");
		    		nativeOnSDKLogout();
		    	} catch (Throwable e) {
		            Log.e(TAG, e.getMessage(), e);
		        }
		    }
		});
    }
     
     static void onLeavedCallback(final boolean bReLogin) {
 		_gameActivity.runOnGLThread(new Runnable() {
 		    public void run() {
 		    	try{
 		    		Log.d(TAG, "callback leave notification to C++");
 		    		nativeOnSDKLeave(bReLogin);
 		    	} catch (Throwable e) {
 		            Log.e(TAG, e.getMessage(), e);
 		        }
 		    }
 		});
     }
     
     static void onPayCallback(final boolean bResult) {
 		_gameActivity.runOnGLThread(new Runnable() {
 		    public void run() {
 		    	try{
 		    		Log.d(TAG, "callback pay notification to C++");
 		    		nativeOnSDKPay(bResult);
 		    	} catch (Throwable e) {
 		            Log.e(TAG, e.getMessage(), e);
 		        }
 		    }
 		});
    }
     
     static void onExtendCallback(final int type, final String json) {
 		_gameActivity.runOnGLThread(new Runnable() {
 		    public void run() {
 		    	try{
 		    		Log.d(TAG, "callback extend notification to C++");
 		    		nativeOnSDKExtend(type, json);
 		    	} catch (Throwable e) {
 		            Log.e(TAG, e.getMessage(), e);
 		        }
 		    }
 		});
     }
    
    /**
     * Implemented in the native library that BloodWuLin loads in its static initializer, and
     * called only from the GL-thread runnables above.
     */
    private native static void nativeOnSDKInit(int channel);
    private native static void nativeOnSDKLogin(String openuid, String token);
    private native static void nativeOnSDKLogout();
    private native static void nativeOnSDKLeave(boolean bReLogin);
    private native static void nativeOnSDKPay(boolean bResult);
    private native static void nativeOnSDKExtend(int type, String json);
}
