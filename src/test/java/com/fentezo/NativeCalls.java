package com.fentezo;

import com.fentezo.NetworkChangeReceiver.NetworkChangeReceiver;
import com.fentezo.SDK.Sdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Records the calls into the native game, which the native library would receive. */
public class NativeCalls {
	public static final List<String> calls = new ArrayList<>();

	/** Runs what was posted to the GL thread, then gives the native calls so far and forgets them. */
	public static List<String> take() {
		shadowOf(getMainLooper()).idle();
		List<String> taken = new ArrayList<>(calls);
		calls.clear();
		return taken;
	}

	/** The messages logged under a tag, such as the stand-ins' DCAgent and BDGameSDK, and forgets them. */
	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		ReflectionHelpers.<Map<String, ?>>getStaticField(ShadowLog.class, "logsByTag").remove(tag);
		return messages;
	}

	@Implements(Sdk.class)
	public static class ShadowSdk {
		@Implementation protected static void nativeOnSDKInit(int channel) { calls.add("init " + channel); }
		@Implementation protected static void nativeOnSDKLogin(String openuid, String token) { calls.add("login " + openuid + " " + token); }
		@Implementation protected static void nativeOnSDKLogout() { calls.add("logout"); }
		@Implementation protected static void nativeOnSDKLeave(boolean bReLogin) { calls.add("leave " + bReLogin); }
		@Implementation protected static void nativeOnSDKPay(boolean bResult) { calls.add("pay " + bResult); }
		@Implementation protected static void nativeOnSDKExtend(int type, String json) { calls.add("extend " + type + " " + json); }
	}

	@Implements(NetworkChangeReceiver.class)
	public static class ShadowNetworkChangeReceiver extends ShadowBroadcastReceiver {
		@Implementation protected void nativeOnNetworkChange(int netWorkType, int netWorkSubType) {
			calls.add("network " + netWorkType + " " + netWorkSubType);
		}
	}
}
