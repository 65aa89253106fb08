/*
 * Static helpers: a drawable lookup by index 0 to 11, a digit-string map used when the language is
 * "fa", the version name, and a device id built from fallbacks. Also a language code, a broadcast
 * carrying a time value, and a locale check. getNum depends on getOSDLanguage, so the default
 * locale decides which digits are returned.
 */
package com.apps.timeclock.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.mk.tv.timeclock.R;

import java.util.HashMap;
import java.util.Locale;

/**公共工具类*/
public class Utils {

	/**图片和数字id组*/
	public static final HashMap<Integer,Integer> IMG=new HashMap<Integer, Integer>(){
		{
			put(0,R.drawable.selector_london);
			put(1,R.drawable.selector_paris);
			put(2,R.drawable.selector_cario);
			put(3,R.drawable.selector_moscow);
			put(4,R.drawable.selector_newdelhi);
			put(5,R.drawable.selector_jakarta);
			put(6,R.drawable.selector_beijing);
			put(7,R.drawable.selector_tokyo);
			put(8,R.drawable.selector_sydney);
			put(9,R.drawable.selector_losangeles);
			put(10,R.drawable.selector_newyork);
			put(11,R.drawable.selector_rio);
		}
	};

	/**
	 * Keys 0 to 9 are read only by getNum, which builds two-digit values by joining two lookups.
	 */
	public static final HashMap<Integer,String> NUM=new HashMap<Integer, String>(){
		{
			put(0,"\u0660");
			put(1,"\u0661");
			put(2,"\u0662");
			put(3,"\u0663");
			put(4,"\u06f4");
			put(5,"\u06f5");
			put(6,"\u06f6");
			put(7,"\u0667");
			put(8,"\u0668");
			put(9,"\u0669");
		}
	};

	/**获取版本号*/
	public static String getVersionName(Context context) {
		try {
			// Flag 0 requests no extra package data; a failed lookup logs and returns null.
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**获取设备id：依次尝试IMEI、Android_id、MAC地址*/
	@SuppressWarnings("deprecation")
	public static String getDeviceID(Context context){
		// Tries the telephony id first, then ANDROID_ID when that is null, then the Wi-Fi MAC; the
		// result may still be null.
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String id = telephonyManager.getDeviceId();
		if (id == null)
		{
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (id == null)
			{
				id = getLocalMacAddressFromWifiInfo(context);
			}
		}
		return id;
	}

	/**
	 * get MAC address through wifi interface<br/>
	 * <font color="red">needs permission <strong>android.permission.ACCESS_WIFI_STATE</strong></font>
	 */
	public static String getLocalMacAddressFromWifiInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getMacAddress();
	}

	/**
	 * 获取系统语言，中文区分为zh-CN、zh-TW，其他中文地区返回null
	 */
	public static String getOSDLanguage() {
		// Starts as null, so Chinese with a country other than cn or tw returns null. For example,
		// zh/HK gives null and en/US gives "en".
		String osType = null;
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		String country = locale.getCountry().toLowerCase();
		if (language.equals("zh")) {
			if ("cn".equals(country)) {
				osType = "zh-CN";
			} else if ("tw".equals(country)) {
				osType = "zh-TW";
			}
		} else {
			osType = language;
		}
		return osType;
	}
	/**
	 * 获取图片
	 */
	public static int getImageResId(int index){
		// Any index outside 0 to 11 makes get return null, and unboxing that to int throws
		// NullPointerException.
		return IMG.get(index);
	}
	/**
	 * 获取数字
	 */
	public static String getNum(int number){
		// With language "fa", 42 becomes getNum(4)+getNum(2), joining two NUM values. Values of
		// 100 or more fall through to plain decimal text.
		if("fa".equals(getOSDLanguage())) {
			if (number < 10) {
				return NUM.get(number);
			} else if (number >= 10 && number < 100) {
				return getNum(number / 10) + getNum(number % 10);
			}
		}
		return number+"";
	}

	public static void sendBroadcastToLauncher(Context context, int time) {
		Intent intent = new Intent();
		intent.setAction("com.tcl.worldclock.timer");
		intent.putExtra("time",time);
		// Also delivers the broadcast to apps that are in the stopped state.
		intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		context.sendBroadcast(intent);
	}

	public static boolean isIranCustom(){
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		String country = locale.getCountry();
		// Either condition alone is enough, so a non-fa language with country IR returns true,
		// unlike getNum, which checks only the language.
		if ("fa".equals(language) || "IR".equals(country)) {
			return true;
		} else {
			return false;
		}
	}

}
