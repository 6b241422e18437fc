/*
 * Hosts the Cocos2d-x game activity and publishes itself through the static m_Context, so
 * DeviceInfo, NetworkChangeReceiver and Sdk can reach it. onCreate must run before any of them: it
 * sets m_Context, starts DataEye analytics, registers the connectivity receiver and hands the
 * activity to Sdk. The lifecycle hooks then forward pause, resume and destroy to DCAgent and Sdk.
 */
package com.fentezo.BloodWuLin;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.dataeye.DCAgent;
import com.fentezo.NetworkChangeReceiver.NetworkChangeReceiver;
import com.fentezo.SDK.Sdk;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class BloodWuLin extends Cocos2dxActivity{
	static {
		// Loads libBloodWuLin.so when the class is first used, so the native methods declared in
		// NetworkChangeReceiver and Sdk can be bound.
		System.loadLibrary("BloodWuLin");
	}
	
	public static BloodWuLin m_Context = null;
	public static String DataEyeId = "YOUR_DATAEYE_APP_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_Context = this;
		DCAgent.setReportMode(2);
		DCAgent.initConfig(this, DataEyeId, ""+Sdk.sdkGetChannel());
		
		m_Receiver = new NetworkChangeReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(m_Receiver, intentFilter);
		Sdk.setCurrentActivity(this);
	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new LuaGLSurfaceView(this);
		// Requests an RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
	    return glSurfaceView;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (m_Context != null) {
			DCAgent.onResume(this);
			Sdk.onResume();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (m_Context != null) {
			DCAgent.onPause(this);
			Sdk.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DCAgent.onKillProcessOrExit();
		Sdk.onDestroy();
        
        if (m_Receiver != null){
        	unregisterReceiver(m_Receiver);           
        }
	}
	
	/**
	 * Runs the full pause and resume hooks back to back. Sdk calls this after login, logout,
	 * account changes and payment.
	 */
	public void onWalkUp() {
		onPause();
		onResume();
	}
	
	NetworkChangeReceiver m_Receiver = null;
	
	/**
	 * Returns the ConnectivityManager type of the active network, for example TYPE_WIFI, or -1
	 * when there is none. It needs m_Context to have been set by onCreate.
	 */
	public static int getNetwork() {
		ConnectivityManager conn = (ConnectivityManager) m_Context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = conn.getActiveNetworkInfo();
		if (conn == null || activeInfo == null) {
			return -1;
		}
		return activeInfo.getType();
	}
	
	public static void exitGame() {
		 m_Context.finish();
	}
}
