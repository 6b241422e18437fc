/*
 * Stand-in for the channel's game SDK (sign-in and billing services are not here): init answers 0,
 * login signs in one local account with a token made at each login, gameExit fires its listener
 * as if the player confirmed, and pay always answers unpaid. The account-switch and session-invalid
 * listeners are kept, as the SDK's events reach the game only through them.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

public class BDGameSDK {
	private static final String TAG = "BDGameSDK";
	private static final String LOCAL_UID = "local-account";
	/** Pay result code for an order that was not paid. */
	private static final int PAY_UNPAID = -31;

	private static String loginUid = null;
	private static String loginAccessToken = null;
	private static IResponse<Void> changeAccountListener = null;
	private static IResponse<Void> sessionInvalidListener = null;

	public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> listener) {
		Log.d(TAG, "init " + setting);
		listener.onResponse(0, "init success", null);
	}

	public static void getAnnouncementInfo(Activity activity) {
		Log.d(TAG, "getAnnouncementInfo");
	}

	public static void login(IResponse<Void> listener) {
		loginUid = LOCAL_UID;
		loginAccessToken = UUID.randomUUID().toString();
		Log.d(TAG, "login " + loginUid);
		listener.onResponse(0, "login success", null);
	}

	public static String getLoginUid() {
		return loginUid;
	}

	public static String getLoginAccessToken() {
		return loginAccessToken;
	}

	public static void logout() {
		Log.d(TAG, "logout " + loginUid);
		loginUid = null;
		loginAccessToken = null;
	}

	public static void showFloatView(Activity activity) {
		Log.d(TAG, "showFloatView");
	}

	public static void closeFloatView(Activity activity) {
		Log.d(TAG, "closeFloatView");
	}

	public static void gameExit(Activity activity, OnGameExitListener listener) {
		Log.d(TAG, "gameExit");
		listener.onGameExit();
	}

	public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
		changeAccountListener = listener;
	}

	public static void setSessionInvalidListener(IResponse<Void> listener) {
		sessionInvalidListener = listener;
	}

	public static void pay(PayOrderInfo order, String userInfo, IResponse<PayOrderInfo> listener) {
		Log.d(TAG, "pay " + order);
		listener.onResponse(PAY_UNPAID, "unpaid", order);
	}
}
