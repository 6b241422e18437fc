/*
 * Robolectric tests for the static DeviceInfo getters, run with a launched BloodWuLin. launch
 * fakes the telephony device id, country and SIM serial and the Wi-Fi MAC through shadows, and the
 * tests compare each getter with those values or with Build fields. Others check that the MAC
 * address value stays the same across calls and a second launch, that reading the Wi-Fi MAC leaves
 * Wi-Fi as found, that the CPU values come from /proc/cpuinfo, and that denied permissions give
 * empty strings.
 */
package com.fentezo;

import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.fentezo.BloodWuLin.BloodWuLin;
import com.fentezo.BloodWuLin.DeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
	private BloodWuLin activity;
	private WifiManager wifi;

	@Before
	public void launch() {
		// The fakes are set after the launch, so the getters must read these values when they are
		// called, not when the activity starts.
		activity = Robolectric.buildActivity(BloodWuLin.class).setup().get();
		ShadowTelephonyManager telephony = shadowOf(activity.getSystemService(TelephonyManager.class));
		telephony.setDeviceId("860000000000001");
		telephony.setNetworkCountryIso("cn");
		telephony.setSimSerialNumber("8986000000000000001");
		wifi = activity.getSystemService(WifiManager.class);
		// The MAC is set on the connection info the shadow hands back, which is where
		// getWifiMacAddress is expected to find it.
		shadowOf(wifi.getConnectionInfo()).setMacAddress("02:11:22:33:44:55");
	}

	@Test
	public void givesTheDeviceValues() {
		assertEquals("860000000000001", DeviceInfo.getDeviceId());
		// getSerial gives the telephony device id, not Build.SERIAL, and getName and getModel both
		// give Build.MODEL.
		assertEquals("860000000000001", DeviceInfo.getSerial());
		assertEquals(Build.MODEL, DeviceInfo.getName());
		assertEquals(Build.MODEL, DeviceInfo.getModel());
		assertEquals(Build.MANUFACTURER, DeviceInfo.getManufacturer());
		assertEquals("cn", DeviceInfo.getSimCountryCode());
		assertEquals("8986000000000000001", DeviceInfo.getSimSerial());
		assertEquals("Android", DeviceInfo.getSystemName());
		assertEquals(Build.VERSION.RELEASE + "(35)", DeviceInfo.getSystemVersion());
		// Both identifier getters are expected to return their own method names as fixed strings.
		assertEquals("getIdentifier", DeviceInfo.getIdentifier());
		assertEquals("getIdentifierForVendor", DeviceInfo.getIdentifierForVendor());
	}

	@Test
	public void macAddressIsTheDeviceIdAndAUuidKeptAcrossCallsAndLaunches() {
		String mac = DeviceInfo.getMacAddress();
		// The value is the device id followed by 36 characters of lowercase hex digits and dashes,
		// the length of a UUID string in 8-4-4-4-12 groups; it must also survive a second launch.
		assertTrue(mac.matches("860000000000001[0-9a-f-]{36}"));
		assertEquals(mac, DeviceInfo.getMacAddress());
		Robolectric.buildActivity(BloodWuLin.class).setup();
		assertEquals(mac, DeviceInfo.getMacAddress());
	}

	@Test
	public void wifiMacIsReadAndWifiLeftAsItWas() {
		// Wi-Fi is tried on and then off, and in each case the MAC must be read and the enabled
		// flag left as it was.
		wifi.setWifiEnabled(true);
		assertEquals("02:11:22:33:44:55", DeviceInfo.getWifiMacAddress());
		assertTrue(wifi.isWifiEnabled());
		wifi.setWifiEnabled(false);
		assertEquals("02:11:22:33:44:55", DeviceInfo.getWifiMacAddress());
		assertFalse(wifi.isWifiEnabled());
	}

	@Test
	public void cpuSerialIsTheTextAfterTheFirstSerialLineOrNull() throws Exception {
		String expected = null;
		// The expected value is the text after the first colon of the first line containing
		// Serial, trimmed, so a line "Serial : 12ab" gives "12ab"; with no such line both getters
		// must give null.
		for (String line : Files.readAllLines(Paths.get("/proc/cpuinfo"))) {
			if (line.contains("Serial")) {
				expected = line.substring(line.indexOf(':') + 1).trim();
				break;
			}
		}
		assertEquals(expected, DeviceInfo.getCpuSerial());
		assertEquals(expected, DeviceInfo.getCpuModel());
	}

	@Test
	public void unreadableValuesGiveTheDefaults() {
		// With both permissions denied, getMacAddress gives "" as a whole, not a UUID alone.
		shadowOf(activity.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		shadowOf(wifi).setAccessWifiStatePermission(false);
		assertEquals("", DeviceInfo.getDeviceId());
		assertEquals("", DeviceInfo.getSerial());
		assertEquals("", DeviceInfo.getMacAddress());
		assertEquals("", DeviceInfo.getSimSerial());
		assertEquals("", DeviceInfo.getWifiMacAddress());
	}
}
