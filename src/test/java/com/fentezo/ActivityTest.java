/*
 * Robolectric tests that launch BloodWuLin and check what the launch leaves behind: the static
 * m_Context, the first content child as a LuaGLSurfaceView with its EGL sizes, the DataEye calls
 * logged under DCAgent, a receiver for CONNECTIVITY_ACTION and Sdk's _gameActivity. Other tests
 * drive the controller through pause, resume and destroy, and call the static getNetwork and
 * exitGame. NativeCalls.logs empties the tag's log as it reads it, so each assertion sees only the
 * calls since the previous read.
 */
package com.fentezo;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.fentezo.BloodWuLin.BloodWuLin;
import com.fentezo.BloodWuLin.LuaGLSurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityTest {
	private ActivityController<BloodWuLin> controller;
	private BloodWuLin activity;

	@Before
	public void launch() {
		// setup() takes the activity through create, start, postCreate, resume and visible, so
		// each test begins with a resumed activity whose launch calls are already logged.
		controller = Robolectric.buildActivity(BloodWuLin.class).setup();
		activity = controller.get();
	}

	@Test
	public void launchSetsUpTheGameViewDataEyeReceiverAndSdk() {
		// UuidFactory reaches SharedPreferences through this static field, so the launch must set
		// it before any uuid is asked for.
		assertSame(activity, BloodWuLin.m_Context);
		ViewGroup content = activity.findViewById(android.R.id.content);
		GLSurfaceView view = (GLSurfaceView) content.getChildAt(0);
		assertTrue(view instanceof LuaGLSurfaceView);
		// The chooser and its size fields are not public, so they are read by reflection; in the
		// order of names the expected list reads red 5, green 6, blue 5, alpha 0, depth 16,
		// stencil 8.
		Object chooser = ReflectionHelpers.getField(view, "mEGLConfigChooser");
		int[] sizes = new int[6];
		String[] names = {"mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize"};
		for (int i = 0; i < names.length; i++)
			sizes[i] = ReflectionHelpers.<Integer>getField(chooser, names[i]);
		assertEquals("[5, 6, 5, 0, 16, 8]", Arrays.toString(sizes));
		assertEquals(Arrays.asList("setReportMode 2", "initConfig appId=YOUR_DATAEYE_APP_ID channel=36", "onResume"),
				NativeCalls.logs("DCAgent"));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
		assertSame(activity, ReflectionHelpers.getStaticField(com.fentezo.SDK.Sdk.class, "_gameActivity"));
	}

	@Test
	public void lifecycleReachesDataEyeAndDestroyUnregistersTheReceiver() {
		// Reading the log once drops the launch's setReportMode, initConfig and onResume entries.
		NativeCalls.logs("DCAgent");
		controller.pause();
		controller.resume();
		// onWalkUp must log the same onPause then onResume pair that a real pause and resume give.
		activity.onWalkUp();
		assertEquals(Arrays.asList("onPause", "onResume", "onPause", "onResume"), NativeCalls.logs("DCAgent"));
		// The pause logs its own onPause, so destroy itself is expected to add only
		// onKillProcessOrExit and to unregister the connectivity receiver.
		controller.pause().stop().destroy();
		assertEquals(Arrays.asList("onPause", "onKillProcessOrExit"), NativeCalls.logs("DCAgent"));
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
	}

	@Test
	public void getNetworkGivesTheActiveTypeOrMinusOne() {
		ShadowConnectivityManager connectivity = shadowOf(activity.getSystemService(ConnectivityManager.class));
		connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
		assertEquals(ConnectivityManager.TYPE_MOBILE, BloodWuLin.getNetwork());
		// A null active network is the case that must give -1 instead of a type.
		connectivity.setActiveNetworkInfo(null);
		assertEquals(-1, BloodWuLin.getNetwork());
	}

	@Test
	public void exitGameFinishesTheActivity() {
		// exitGame is static and takes no activity, so it must find the launched one by itself;
		// isFinishing shows that finish was called.
		BloodWuLin.exitGame();
		assertTrue(activity.isFinishing());
	}
}
