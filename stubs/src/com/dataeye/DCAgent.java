/*
 * Stand-in for the DataEye analytics agent (the service is not here): each call logs what it was
 * given, under the tag DCAgent.
 */
package com.dataeye;

import android.content.Context;
import android.util.Log;

public class DCAgent {
	private static final String TAG = "DCAgent";

	public static void setReportMode(int mode) {
		Log.d(TAG, "setReportMode " + mode);
	}

	public static void initConfig(Context context, String appId, String channel) {
		Log.d(TAG, "initConfig appId=" + appId + " channel=" + channel);
	}

	public static void onResume(Context context) {
		Log.d(TAG, "onResume");
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause");
	}

	public static void onKillProcessOrExit() {
		Log.d(TAG, "onKillProcessOrExit");
	}
}
