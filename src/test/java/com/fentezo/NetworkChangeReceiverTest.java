/*
 * Robolectric tests for NetworkChangeReceiver, which a launched BloodWuLin has registered for
 * CONNECTIVITY_ACTION. broadcast sets the active network through the ConnectivityManager shadow,
 * sends the broadcast and returns the native calls, which NativeCalls records as "network type
 * subType". The last type and subtype are seeded through the static set_type and set_sub_type, and
 * the tests check that only a change from them is reported. isConnectionFast is checked as a
 * function of type and subtype alone.
 */
package com.fentezo;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.fentezo.BloodWuLin.BloodWuLin;
import com.fentezo.NetworkChangeReceiver.NetworkChangeReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {
	private BloodWuLin activity;
	private ShadowConnectivityManager connectivity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(BloodWuLin.class).setup().get();
		connectivity = shadowOf(activity.getSystemService(ConnectivityManager.class));
		// take runs what is queued on the main looper and empties the record, so calls made during
		// the launch are dropped before the first broadcast.
		NativeCalls.take();
	}

	private List<String> broadcast(int type, int subType) {
		// A negative type means no network: the active info becomes null, which the receiver is
		// expected to report as -1 -1.
		connectivity.setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, subType, true, NetworkInfo.State.CONNECTED));
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// take runs the work queued on the main looper, where the native calls are posted, before
		// it copies the record.
		return NativeCalls.take();
	}

	@Test
	public void reportsEachRealChangeOnceStartingFromTheSeed() {
		// The seed matches the first broadcast, Wi-Fi with subtype 0, so it reports nothing; the
		// switch to LTE reports "network 0 13" (TYPE_MOBILE is 0, NETWORK_TYPE_LTE is 13), and
		// repeating it reports nothing.
		NetworkChangeReceiver.set_type(ConnectivityManager.TYPE_WIFI);
		NetworkChangeReceiver.set_sub_type(0);
		assertEquals(Collections.emptyList(), broadcast(ConnectivityManager.TYPE_WIFI, 0));
		assertEquals(Arrays.asList("network 0 13"), broadcast(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
		assertEquals(Collections.emptyList(), broadcast(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
	}

	@Test
	public void reportsALostNetworkOnce() {
		// From a Wi-Fi seed, losing the network reports -1 -1 once; the second broadcast matches
		// that stored -1 -1 and stays silent.
		NetworkChangeReceiver.set_type(ConnectivityManager.TYPE_WIFI);
		NetworkChangeReceiver.set_sub_type(0);
		assertEquals(Arrays.asList("network -1 -1"), broadcast(-1, -1));
		assertEquals(Collections.emptyList(), broadcast(-1, -1));
	}

	@Test
	public void wifiAndTheListedMobileSubtypesAreFast() {
		// Wi-Fi with subtype 0 counts as fast; for mobile, the EVDO_0, EVDO_A, HSDPA, HSUPA, HSPA,
		// UMTS and LTE subtypes do.
		assertTrue(NetworkChangeReceiver.isConnectionFast(ConnectivityManager.TYPE_WIFI, 0));
		for (int subType : new int[] {TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A,
				TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA,
				TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_LTE})
			assertTrue(NetworkChangeReceiver.isConnectionFast(ConnectivityManager.TYPE_MOBILE, subType));
	}

	@Test
	public void otherMobileSubtypesAndOtherTypesAreSlow() {
		// The 1xRTT, CDMA, EDGE and GPRS mobile subtypes are slow, and so are the Bluetooth, dummy
		// and Ethernet types with subtype 0.
		for (int subType : new int[] {TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_CDMA,
				TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_GPRS})
			assertFalse(NetworkChangeReceiver.isConnectionFast(ConnectivityManager.TYPE_MOBILE, subType));
		assertFalse(NetworkChangeReceiver.isConnectionFast(ConnectivityManager.TYPE_BLUETOOTH, 0));
		assertFalse(NetworkChangeReceiver.isConnectionFast(ConnectivityManager.TYPE_DUMMY, 0));
		assertFalse(NetworkChangeReceiver.isConnectionFast(ConnectivityManager.TYPE_ETHERNET, 0));
	}
}
