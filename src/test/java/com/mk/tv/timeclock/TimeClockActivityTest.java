/*
 * Robolectric tests of the clock screen. With nothing stored, it runs full screen with one big
 * local AnalogClock titled Local and a version label. With stored cities, it lists a local row
 * plus one row per city, whose HH:mm texts match their zones and refresh every second until
 * paused. Under a Persian locale the digits are Persian, and both the right-key image and the
 * D-pad right key open the picker. store seeds the selectcity store and is also used by
 * SearchCityActivityTest.
 */
package com.mk.tv.timeclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.apps.timeclock.bean.City;
import com.apps.timeclock.util.ShareData;
import com.apps.timeclock.util.Utils;
import com.apps.timeclock.view.AnalogClock;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TimeClockActivityTest {
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * Writes the given hot-city IDs to the store the activity reads; each ID indexes zones, so 7
     * is GMT+9:00 and 10 is America/New_York. An ID outside 0 to 11 throws. Names stay unset, so
     * any shown name, such as Tokyo, must come from the ID.
     */
    static void store(int... cityIDs) {
        String[] zones = {"Europe/London", "Europe/Paris", "Africa/Cairo", "GMT+3:00", "GMT+5:30", "GMT+7:00",
                "GMT+8:00", "GMT+9:00", "Australia/Sydney", "America/Los_Angeles", "America/New_York", "America/Sao_Paulo"};
        List<City> cities = new ArrayList<City>();
        for (int id : cityIDs) {
            City city = new City();
            city.setCityID(id);
            city.setTimeZone(zones[id]);
            cities.add(city);
        }
        new ShareData(RuntimeEnvironment.getApplication(), "selectcity").setDataList("select", cities);
    }

    /** HH:mm in the zone now, or a few seconds ago when the minute turned during the test. */
    private static String hhmm(String zone, String shown) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(zone));
        // Checks first against the time 5 s ago, which matches when the text was filled before the
        // minute turned; otherwise it returns the current time. For example, 09:59 shown at
        // 10:00:03 matches the earlier reading.
        String before = digits(format.format(new Date(System.currentTimeMillis() - 5000)));
        return before.equals(shown) ? before : digits(format.format(new Date()));
    }

    /**
     * Under Persian, maps each digit through Utils.NUM by its value ('7' - '0' is 7) and keeps the
     * colon; in any other language the text is returned unchanged.
     */
    private static String digits(String time) {
        if (!"fa".equals(Locale.getDefault().getLanguage())) {
            return time;
        }
        StringBuilder persian = new StringBuilder();
        for (char c : time.toCharArray()) {
            persian.append(c == ':' ? ":" : Utils.NUM.get(c - '0'));
        }
        return persian.toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsOneBigLocalDialAndVersion() {
        // The extra pause and resume checks that resuming does not add the dial a second time.
        TimeClockActivity activity = Robolectric.buildActivity(TimeClockActivity.class).setup().pause().resume().get();
        ViewGroup big = activity.findViewById(R.id.contentLayout);
        assertEquals(1, big.getChildCount());
        assertTrue(big.getChildAt(0) instanceof AnalogClock);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.item0).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.item1).getVisibility());
        assertEquals("Local", text(activity.getWindow().getDecorView(), R.id.big_clock_city_name));
        assertEquals("1.0", text(activity.getWindow().getDecorView(), R.id.tv_show_param));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void storedCitiesShowBesideTheLocalClockAndTick() {
        store(7, 10);
        ActivityController<TimeClockActivity> controller = Robolectric.buildActivity(TimeClockActivity.class).setup();
        TimeClockActivity activity = controller.get();
        ViewGroup clocks = activity.findViewById(R.id.contentlayout_clocks);
        // Stored cities make item1 visible, unlike the empty case above.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.item1).getVisibility());
        assertEquals(3, clocks.getChildCount());
        String local = text(clocks.getChildAt(0), R.id.item_time_local);
        // The local row follows the JVM's default time zone, so that zone is the reference here.
        assertEquals(hhmm(TimeZone.getDefault().getID(), local), local);
        assertEquals("Tokyo", text(clocks.getChildAt(1), R.id.item_address));
        String tokyo = text(clocks.getChildAt(1), R.id.item_time);
        assertEquals(hhmm("GMT+9:00", tokyo), tokyo);
        assertEquals("New York", text(clocks.getChildAt(2), R.id.item_address));
        String newYork = text(clocks.getChildAt(2), R.id.item_time);
        assertEquals(hhmm("America/New_York", newYork), newYork);
        // Blanking the text and advancing the main looper one second shows that a repeating update
        // fills it again.
        TextView ticking = clocks.getChildAt(2).findViewById(R.id.item_time);
        ticking.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        newYork = ticking.getText().toString();
        assertEquals(hhmm("America/New_York", newYork), newYork);

        // After pause the updates must stop, so the blank text stays blank through another second.
        controller.pause();
        ticking.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("", ticking.getText().toString());
    }

    @Test
    public void persianLocaleShowsPersianDigits() {
        // fa-IR turns on Persian digits; hhmm applies the same mapping through digits, so both
        // sides of the comparison use the same digits.
        Locale.setDefault(new Locale("fa", "IR"));
        store(0);
        TimeClockActivity activity = Robolectric.setupActivity(TimeClockActivity.class);
        String time = text(activity.findViewById(R.id.contentlayout_clocks), R.id.item_time);
        assertEquals(hhmm("Europe/London", time), time);
    }

    @Test
    public void clickAndRightKeyOpenThePicker() {
        TimeClockActivity activity = Robolectric.setupActivity(TimeClockActivity.class);
        activity.findViewById(R.id.img_right_key).performClick();
        assertEquals(SearchCityActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes each intent it returns, so this second check sees only
        // the start caused by the key.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(SearchCityActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
