/*
 * Robolectric tests for the static Sdk bridge between the game and BDGameSDK, which logs each call
 * under its tag and answers init and login with 0 and pay as unpaid. Each test launches BloodWuLin
 * and drops the launch's native calls and DataEye log, then calls an Sdk method and compares up to
 * three records: the native calls NativeCalls keeps, the BDGameSDK log and the DCAgent log.
 * ShadowOtherAnswers replaces login and pay where a test needs a cancelled login or a paid order.
 */
package com.fentezo;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.fentezo.BloodWuLin.BloodWuLin;
import com.fentezo.SDK.Sdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
	/**
	 * The DataEye pair that several SDK answers produce, the same pair onWalkUp logs.
	 */
	private static final List<String> WALK_UP = Arrays.asList("onPause", "onResume");
	private static final List<String> NONE = Collections.emptyList();

	/** The channel SDK answering otherwise than the stand-in: the player cancels login, and pays. */
	@Implements(BDGameSDK.class)
	public static class ShadowOtherAnswers {
		@Implementation
		protected static void login(IResponse<Void> listener) {
			// The login answers -20 so that the test can check that a code other than 0 reaches
			// neither the game nor DataEye.
			listener.onResponse(-20, "cancelled", null);
		}

		@Implementation
		protected static void pay(PayOrderInfo order, String userInfo, IResponse<PayOrderInfo> listener) {
			// Answers 0 and hands back the same order, so the pay path sees a paid result.
			listener.onResponse(0, "paid", order);
		}
	}

	private BloodWuLin activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(BloodWuLin.class).setup().get();
		// Both readers empty what they read, so the launch's calls stay out of the test's
		// assertions.
		NativeCalls.take();
		NativeCalls.logs("DCAgent");
	}

	@Test
	public void initSetsUpTheSdkRegistersListenersAndReportsTheChannel() {
		// The static listeners are cleared first, so the check below shows that sdkInit set them,
		// whatever the launch left there.
		ReflectionHelpers.setStaticField(BDGameSDK.class, "changeAccountListener", null);
		ReflectionHelpers.setStaticField(BDGameSDK.class, "sessionInvalidListener", null);
		Sdk.sdkInit();
		// The channel the game is told, 36, is the same one the launch gave DataEye in initConfig.
		assertEquals(Arrays.asList("init 36"), NativeCalls.take());
		assertEquals(WALK_UP, NativeCalls.logs("DCAgent"));
		assertEquals(Arrays.asList("init appId=0 appKey=YOUR_BAIDU_APP_KEY domain=RELEASE orientation=PORTRAIT",
				"getAnnouncementInfo"), NativeCalls.logs("BDGameSDK"));
		assertTrue(listener("changeAccountListener") != null && listener("sessionInvalidListener") != null);
	}

	@Test
	public void loginReportsUidAndTokenAndAutoLoginAfterLogoutGivesANewToken() {
		Sdk.sdkLogin();
		// Each login makes a new token, so the expected call is built from the token this login
		// produced.
		String token = BDGameSDK.getLoginAccessToken();
		assertEquals(Arrays.asList("login local-account " + token), NativeCalls.take());
		assertEquals(Arrays.asList("login local-account", "showFloatView"), NativeCalls.logs("BDGameSDK"));
		assertEquals(WALK_UP, NativeCalls.logs("DCAgent"));
		Sdk.sdkLogout();
		// After the logout cleared uid and token, sdkAutoLogin signs in again; the game gets the
		// new token, which must differ from the first.
		Sdk.sdkAutoLogin();
		assertEquals(Arrays.asList("logout", "login local-account " + BDGameSDK.getLoginAccessToken()), NativeCalls.take());
		assertNotEquals(token, BDGameSDK.getLoginAccessToken());
	}

	@Test
	@Config(shadows = ShadowOtherAnswers.class)
	public void loginWithAnotherCodeSendsNothing() {
		// With the cancelled login the game gets no call at all, not even a logout, and DataEye
		// gets no pair.
		Sdk.sdkLogin();
		assertEquals(NONE, NativeCalls.take());
		assertEquals(NONE, NativeCalls.logs("DCAgent"));
	}

	@Test
	public void logoutEndsTheSessionAndTellsTheGame() {
		Sdk.sdkLogin();
		NativeCalls.take();
		NativeCalls.logs("DCAgent");
		Sdk.sdkLogout();
		// sdkLogout must reach BDGameSDK.logout, which nulls both the uid and the token.
		assertNull(BDGameSDK.getLoginUid());
		assertNull(BDGameSDK.getLoginAccessToken());
		assertEquals(Arrays.asList("logout"), NativeCalls.take());
		assertEquals(WALK_UP, NativeCalls.logs("DCAgent"));
	}

	@Test
	public void exitClosesTheFloatViewLeavesAndFinishes() {
		Sdk.sdkExit();
		// sdkExit goes through gameExit, whose listener fires at once here, then closes the float
		// view, tells the game "leave true" and finishes the activity.
		assertEquals(Arrays.asList("gameExit", "closeFloatView"), NativeCalls.logs("BDGameSDK"));
		assertEquals(Arrays.asList("leave true"), NativeCalls.take());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void payOrderCarriesTheOrderIdItemAndCentsAndUnpaidSendsNoResult() {
		// The price 6.5 becomes 650 cents with ratio 1, and "order-1" fills both the serial and
		// the ext info; the unpaid answer (-31) sends the game no pay result, yet DataEye still
		// logs the pair.
		Sdk.sdkPay(1, 2, "hero", 10, "http://localhost/notify", 3, 6.5f, "info", "order-1", "gems", "60 gems");
		assertEquals(Arrays.asList("pay serial=order-1 product=gems cents=650 ratio=1 ext=order-1"),
				NativeCalls.logs("BDGameSDK"));
		assertEquals(WALK_UP, NativeCalls.logs("DCAgent"));
		assertEquals(NONE, NativeCalls.take());
	}

	@Test
	@Config(shadows = ShadowOtherAnswers.class)
	public void paidOrderTellsTheGame() {
		// With the answer code 0 the game is told "pay true".
		Sdk.sdkPay(1, 2, "hero", 10, "http://localhost/notify", 3, 6f, "info", "order-2", "gems", "60 gems");
		assertEquals(Arrays.asList("pay true"), NativeCalls.take());
	}

	@Test
	public void accountSwitchListenerWalksUpAndReportsALogoutOnZero() {
		Sdk.sdkInit();
		NativeCalls.take();
		NativeCalls.logs("DCAgent");
		IResponse<Void> listener = listener("changeAccountListener");
		// Codes -21 and -20 give only the DataEye pair, 0 gives the pair and a logout, and 1 gives
		// nothing at all.
		for (int code : new int[] {-21, -20}) {
			listener.onResponse(code, "", null);
			assertEquals(WALK_UP, NativeCalls.logs("DCAgent"));
			assertEquals(NONE, NativeCalls.take());
		}
		listener.onResponse(0, "", null);
		assertEquals(WALK_UP, NativeCalls.logs("DCAgent"));
		assertEquals(Arrays.asList("logout"), NativeCalls.take());
		listener.onResponse(1, "", null);
		assertEquals(NONE, NativeCalls.logs("DCAgent"));
		assertEquals(NONE, NativeCalls.take());
	}

	@Test
	public void sessionInvalidListenerReportsALogoutOnZeroOnly() {
		Sdk.sdkInit();
		NativeCalls.take();
		// Only the game call is checked here: 0 reports a logout and 1 reports nothing.
		IResponse<Void> listener = listener("sessionInvalidListener");
		listener.onResponse(0, "", null);
		assertEquals(Arrays.asList("logout"), NativeCalls.take());
		listener.onResponse(1, "", null);
		assertEquals(NONE, NativeCalls.take());
	}

	@Test
	public void extendEchoesTypeAndJson() {
		Sdk.sdkExtend(7, "{\"a\":1}");
		// An empty json is passed on as it is, leaving a trailing space in the recorded call.
		Sdk.sdkExtend(8, "");
		assertEquals(Arrays.asList("extend 7 {\"a\":1}", "extend 8 "), NativeCalls.take());
	}

	private static IResponse<Void> listener(String name) {
		// The listeners sit in private static fields of BDGameSDK with no getter, so they are read
		// by reflection.
		return ReflectionHelpers.getStaticField(BDGameSDK.class, name);
	}
}
