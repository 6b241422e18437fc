/*
 * Gives this device's uuid: made once, then kept in the app's SharedPreferences, reached through
 * BloodWuLin.m_Context, so it stays the same across calls and launches.
 */
package com.fentezo.BloodWuLin;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UuidFactory {
	private static final String PREFS_FILE = "device_id";
	private static final String PREFS_DEVICE_ID = "device_uuid";

	public String getDeviceUuid() {
		SharedPreferences prefs = BloodWuLin.m_Context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
		String uuid = prefs.getString(PREFS_DEVICE_ID, null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			prefs.edit().putString(PREFS_DEVICE_ID, uuid).commit();
		}
		return uuid;
	}
}
