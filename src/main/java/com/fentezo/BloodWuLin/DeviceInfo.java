/*
 * Collects device, SIM, Wi-Fi and CPU identifiers as plain strings, reaching system services
 * through BloodWuLin.m_Context, so the activity's onCreate must have run first. Each accessor
 * catches its own failures and returns a default instead of throwing: mostly an empty string, but
 * null for the CPU serial. Several accessors alias each other: getName returns the model,
 * getSerial returns the telephony device id, and getCpuModel returns the CPU serial.
 */
package com.fentezo.BloodWuLin;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class DeviceInfo {
	/**
	 * Turns a null service into an exception, so callers fall into their catch block and return
	 * their empty default.
	 */
	private static TelephonyManager getTelephonyManager() throws Exception {	
		TelephonyManager telephonyManager = (TelephonyManager) BloodWuLin.m_Context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager == null)
			throw new Exception("get TelephonyManager fail!");
		return telephonyManager;
	}
	
	private static WifiManager getWifiManager() throws Exception {
		WifiManager wifimanager = (WifiManager) BloodWuLin.m_Context.getSystemService(Context.WIFI_SERVICE);
		if (wifimanager == null)
			throw new Exception("get WifiManager fail!");
		return wifimanager;
	}
	
	public static final String getDeviceId() {
		String id = "";
		try {
			TelephonyManager tm = getTelephonyManager();
			id = tm.getDeviceId();
		}
		catch (Exception e){
			e.printStackTrace();
		}
		return id;
	}
	public static final String getName() {
		return getModel();
	}
	public static final String getModel() {
		return Build.MODEL;
	}
	public static final String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static final String getSerial() {
		String serial = "";
		try {
			serial = getTelephonyManager().getDeviceId();
		}
		catch (Exception ex) {
			System.out.println("java get device id fail!");
			ex.printStackTrace();
		}
		return serial;
	}
	
	public static final String getMacAddress() {
		String mac = "";
		try {
			TelephonyManager tm = getTelephonyManager();
			UuidFactory uuidFactory = new UuidFactory();
			// The result is the telephony device id directly followed by UuidFactory's device
			// uuid, with no separator.
			mac = tm.getDeviceId() + uuidFactory.getDeviceUuid();
		}
		catch (Exception e) {
			e.printStackTrace();
		}	
		return mac;
	}
	
	public static final String getWifiMacAddress() {
		String mac = "";
		try {
			final WifiManager wifimanager = getWifiManager();
			if (wifimanager == null)
				throw new Exception("get WifiManager fail!");
			
			// When Wi-Fi is off, it is switched on, waited for (up to five seconds) until it is up, and
			// the address read from the connection info; then it is switched off again, so the user's
			// off state is restored.
			if (wifimanager.isWifiEnabled())
				mac = wifimanager.getConnectionInfo().getMacAddress();
			else {//打开wifi采集mac地址后，关闭(如果原本是关闭wifi的)
				boolean switching = wifimanager.setWifiEnabled(true);
				for (int i = 0; switching && i < 50 && !wifimanager.isWifiEnabled(); i++)
					SystemClock.sleep(100);
				mac = wifimanager.getConnectionInfo().getMacAddress();
				wifimanager.setWifiEnabled(false);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}	
		return mac;
	}

	public static final String getSimCountryCode() {
		String code = "";
		try {
			code = getTelephonyManager().getNetworkCountryIso();
		}
		catch (Exception ex) {
			System.out.println("java get sim card country code fail!");
			ex.printStackTrace();
		}
		return code;
	}

	public static final String getSimSerial() {
		String serial = "";
		try {
			serial = getTelephonyManager().getSimSerialNumber();
		}
		catch (Exception ex) {
			System.out.println("java get sim serial fail!");
			System.out.println(ex.toString());
		}
		return serial;
	}

	/**
	 * Runs cat /proc/cpuinfo and takes the first line containing "Serial", keeping the trimmed
	 * text after its first colon, so "Serial : X" gives "X". Returns null when no such line exists
	 * or the command throws.
	 */
	public static final String getCpuSerial() {
		String serial = null;
	    InputStreamReader ir = null;
	    LineNumberReader input = null;
	    try {
	    	Process pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");  
	        ir = new InputStreamReader(pp.getInputStream());  
	        input = new LineNumberReader(ir);  
	        String line = ""; 
	        while ((line = input.readLine()) != null){  
	            if (line.indexOf("Serial") > -1){  
	                serial = line.substring(line.indexOf(":") + 1, line.length()).trim();  
	                break;  
	            }  
	        }
	    }   
	    catch (Exception ex) {  
	        ex.printStackTrace();
	    }  
	    finally {
	    	// Closes the line reader before the stream reader it wraps; exceptions while closing
	    	// are only logged, and the serial found so far is still returned.
	    	try {
				if (input != null)
					input.close();
				if (ir != null)
					ir.close();
			}
	    	catch (Exception ex) {
	    		System.out.println("java get cpu reader stream close exception!");
	    		ex.printStackTrace();
	    	}
	    }
	    return serial;
	}
	
	public static final String getCpuModel() {
		return getCpuSerial();
	}
	
	public static final String getSystemName() {
		return "Android";
	}

	public static final String getSystemVersion() {
		// Combines the release name and API level, so release "9" with SDK_INT 28 gives "9(28)".
		return Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")";
	}
	
	/**
	 * Returns its own method name as a fixed string, as getIdentifierForVendor does too.
	 */
	public static final String getIdentifier() {
		return "getIdentifier";
	}
	
	public static final String getIdentifierForVendor() {
		return "getIdentifierForVendor";
	}
}
