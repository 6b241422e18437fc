/*
 * Listens for connectivity broadcasts and forwards only real changes of network type and subtype
 * to native code on the GL thread. The last reported pair lives in static fields shared by all
 * instances, and -1/-1 means no active network. set_type and set_sub_type seed that pair, so a
 * later broadcast matching it is not reported.
 */
package com.fentezo.NetworkChangeReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.fentezo.BloodWuLin.BloodWuLin;

public class NetworkChangeReceiver extends BroadcastReceiver{
	private static int mType = -1;
	private static int mSubType = -1;
	public static void set_type(int type){
        mType = type;
	}
	public static void set_sub_type(int subType){
        mSubType = subType;
	}
    @Override
    public void onReceive(Context context, Intent intent) {
    	
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);   
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        if (null != activeNetInfo)
        {
        	// Skips the broadcast when the pair equals the last one reported, so repeated
        	// broadcasts for the same network reach native code only once.
        	if(mType == activeNetInfo.getType() && mSubType == activeNetInfo.getSubtype())
        		return;

        	mType = activeNetInfo.getType();
        	mSubType = activeNetInfo.getSubtype();
        	
			// The runnable reads the static fields when it runs on the GL thread, so it reports
			// whatever pair is current at that moment.
			BloodWuLin.m_Context.runOnGLThread(new Runnable(){
				public void run(){
					nativeOnNetworkChange(mType,mSubType);
				}
			});
        }
        else
        {
        	// Losing the network is reported once; further broadcasts with no active network
        	// return here.
        	if(mType == -1 && mSubType == -1)
        		return;
        	
        	mType = -1;
        	mSubType = -1;
        	
            BloodWuLin.m_Context.runOnGLThread(new Runnable() {
            	public void run() {
            		nativeOnNetworkChange(mType,mSubType);
            	}
            });
        }
    }

    /**
     * Wi-Fi counts as fast. For mobile, only EVDO_0, EVDO_A, HSDPA, HSUPA, HSPA, UMTS, HSPAP and LTE
     * are fast; every other subtype, listed or not, is slow. Bluetooth, dummy and all other types are
     * slow.
     */
    public static boolean isConnectionFast(int type, int subType){  
        if(type== ConnectivityManager.TYPE_WIFI){  
            return true;  
        }else if(type== ConnectivityManager.TYPE_MOBILE){  
            switch(subType){  
            case TelephonyManager.NETWORK_TYPE_1xRTT:  
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:  
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:  
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:  
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:  
                return true;
            case TelephonyManager.NETWORK_TYPE_GPRS:  
                return false;
            case TelephonyManager.NETWORK_TYPE_HSDPA:  
                return true;
            case TelephonyManager.NETWORK_TYPE_HSUPA:  
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA:  
                return true;
            case TelephonyManager.NETWORK_TYPE_UMTS:  
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
            default:  
                return false;  
            }  
        }  
        else if (type == ConnectivityManager.TYPE_BLUETOOTH) return false;
        else if (type == ConnectivityManager.TYPE_DUMMY) return false;
        else return false;  
    } 
    
    private native void nativeOnNetworkChange(int netWorkType,int netWorkSubType);  
}
