/*
 * Robolectric tests for the util package. ShareData round-trips single values and City lists, and
 * Utils.getDeviceID falls back from the phone ID to the Android ID to the Wi-Fi MAC. The language,
 * digit and Iran checks follow the default Locale, and the launcher broadcast carries its time
 * extra. The Locale is restored after each test because several tests change it.
 */
package com.apps.timeclock.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.apps.timeclock.bean.City;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * JUnit makes a new instance per test, so this holds the Locale as it was before that test.
     */
    private final Locale locale = Locale.getDefault();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void shareDataSavesAndReadsValuesAndLists() {
        ShareData data = new ShareData(app, "test");
        data.saveData("i", 7);
        data.saveData("b", true);
        data.saveData("f", 1.5f);
        data.saveData("l", 8L);
        data.saveData("s", "x");
        assertEquals(7, data.readData("i", 0));
        assertTrue(data.readData("b", false));
        assertEquals(1.5f, data.readData("f", 0f), 0);
        assertEquals(8L, data.readData("l", 0L));
        assertEquals("x", data.readData("s", ""));

        assertTrue(data.getDataList("select", City.class).isEmpty());
        City tokyo = new City();
        tokyo.setCityName("Tokyo");
        tokyo.setTimeZone("GMT+9:00");
        tokyo.setCityID(7);
        // The second, empty City checks that a bean with a null name and zone survives storage.
        // The list is read back through a fresh ShareData with the same name, so the values must
        // come from the shared store.
        data.setDataList("select", Arrays.asList(tokyo, new City()));
        List<City> cities = new ShareData(app, "test").getDataList("select", City.class);
        assertEquals(2, cities.size());
        assertEquals("Tokyo", cities.get(0).getCityName());
        assertEquals("GMT+9:00", cities.get(0).getTimeZone());
        assertEquals(7, cities.get(0).getCityID());
        // Saving a list must leave other keys in the same store unchanged.
        assertEquals("x", data.readData("s", ""));
    }

    @Test
    public void deviceIdFallsBackToAndroidIdThenWifiMac() {
        // The permission is granted so getDeviceID is allowed to query the telephony device ID.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setMacAddress("00:11:22:33:44:55");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);

        // Each step removes the source ranked above the next one: the device ID first, then
        // ANDROID_ID once the device ID is null, then the Wi-Fi MAC once ANDROID_ID is null as
        // well.
        shadowOf(telephony).setDeviceId("imei");
        assertEquals("imei", Utils.getDeviceID(app));
        shadowOf(telephony).setDeviceId(null);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id");
        assertEquals("android-id", Utils.getDeviceID(app));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        assertEquals("00:11:22:33:44:55", Utils.getDeviceID(app));
    }

    @Test
    public void languageDigitsAndCustomBuildFollowTheLocale() {
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertEquals("zh-CN", Utils.getOSDLanguage());
        Locale.setDefault(Locale.TRADITIONAL_CHINESE);
        assertEquals("zh-TW", Utils.getOSDLanguage());
        // Chinese with the HK region gives null; among the cases here, only CN and TW map to a
        // tag.
        Locale.setDefault(new Locale("zh", "HK"));
        assertNull(Utils.getOSDLanguage());
        Locale.setDefault(Locale.US);
        // A non-Chinese locale gives only the language code.
        assertEquals("en", Utils.getOSDLanguage());
        assertEquals("42", Utils.getNum(42));
        // isIranCustom is true for the IR region or for the Persian language, as the cases below
        // show.
        assertFalse(Utils.isIranCustom());
        Locale.setDefault(new Locale("en", "IR"));
        assertTrue(Utils.isIranCustom());

        Locale.setDefault(new Locale("fa"));
        assertTrue(Utils.isIranCustom());
        assertEquals("\u0667", Utils.getNum(7));
        assertEquals("\u06f4\u0662", Utils.getNum(42));
        // The exact outputs are pinned here, including 100, which comes back as plain ASCII
        // digits.
        assertEquals("100", Utils.getNum(100));
    }

    @Test
    public void launcherBroadcastCarriesTheTime() {
        // FLAG_INCLUDE_STOPPED_PACKAGES lets receivers in apps that were never started, or were
        // force-stopped, still get the broadcast.
        Utils.sendBroadcastToLauncher(app, 30);
        Intent intent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.tcl.worldclock.timer", intent.getAction());
        assertEquals(30, intent.getIntExtra("time", 0));
        assertTrue((intent.getFlags() & Intent.FLAG_INCLUDE_STOPPED_PACKAGES) != 0);
    }
}
