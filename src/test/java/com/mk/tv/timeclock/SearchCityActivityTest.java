/*
 * Robolectric tests of the city picker opened from the clock screen. The hot-city grid shows
 * twelve cities, or eleven under Persian, and marks the stored ones. A click toggles a city, with
 * at most three picked, and saves the picks under the select key of the selectcity store. D-pad
 * keys move the selection and scale up the focused cell. The clock screen is pushed through pause
 * and resume so it rebuilds from the saved picks.
 */
package com.mk.tv.timeclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.GridView;
import android.widget.TextView;

import com.apps.timeclock.bean.City;
import com.apps.timeclock.util.ShareData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SearchCityActivityTest {
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * Clicks the right-key image, then builds the picker from the exact intent the clock screen
     * started. Idling the main looper lets queued layout finish, so the grid has its child cells.
     */
    private static GridView openPicker(ActivityController<TimeClockActivity> clock) {
        clock.get().findViewById(R.id.img_right_key).performClick();
        SearchCityActivity picker = Robolectric.buildActivity(SearchCityActivity.class,
                shadowOf(clock.get()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return picker.findViewById(R.id.hotcity_gridview);
    }

    /**
     * getChildAt(position) matches the item only while every cell is on screen, which the
     * twelve-child check in the first test confirms.
     */
    private static void click(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /**
     * A city counts as marked when its cell's image is VISIBLE; unpicked cells use INVISIBLE.
     */
    private static boolean marked(GridView grid, int position) {
        return grid.getChildAt(position).findViewById(R.id.image).getVisibility() == View.VISIBLE;
    }

    /**
     * Reads the store the clock screen reads, through a new ShareData on each call, so every check
     * sees what is saved at that moment.
     */
    private static List<City> stored() {
        return new ShareData(RuntimeEnvironment.getApplication(), "selectcity").getDataList("select", City.class);
    }

    @Test
    public void pickedCitiesAreMarkedStoredAndShownOnTheClockScreen() {
        // Starts with one stored city, ID 1, so cell 1 is marked and cell 7 is not.
        TimeClockActivityTest.store(1);
        ActivityController<TimeClockActivity> clock = Robolectric.buildActivity(TimeClockActivity.class).setup();
        GridView grid = openPicker(clock);
        assertEquals(12, grid.getCount());
        assertEquals(12, grid.getChildCount());
        assertEquals("Tokyo", ((TextView) grid.getChildAt(7).findViewById(R.id.city_name)).getText().toString());
        assertTrue(marked(grid, 1));
        assertTrue(!marked(grid, 7));

        // Two more picks reach the limit, and the store now holds IDs 1, 7 and 10.
        click(grid, 7);
        click(grid, 10);
        assertTrue(marked(grid, 7) && marked(grid, 10));
        assertEquals(3, stored().size());
        // A fourth pick is refused with a toast and changes neither the mark nor the store.
        click(grid, 0);
        assertEquals("At most 3 cities can be shown", ShadowToast.getTextOfLatestToast());
        assertTrue(!marked(grid, 0));
        assertEquals(3, stored().size());

        // Clicking a marked city removes it; the rest keep their order, 7 then 10, so ID 10 sits
        // at index 1.
        click(grid, 1);
        assertTrue(!marked(grid, 1));
        assertEquals(10, stored().get(1).getCityID());

        // Pausing and resuming makes the clock screen rebuild from the store: one local row plus
        // two cities gives three children, with New York last.
        clock.pause().resume();
        ViewGroup clocks = clock.get().findViewById(R.id.contentlayout_clocks);
        assertEquals(3, clocks.getChildCount());
        assertEquals("New York", ((TextView) clocks.getChildAt(2).findViewById(R.id.item_address)).getText().toString());

        // Unpicking both leaves nothing stored, so the clock screen falls back to the single big
        // dial.
        click(grid, 7);
        click(grid, 10);
        clock.pause().resume();
        assertEquals(1, ((ViewGroup) clock.get().findViewById(R.id.contentLayout)).getChildCount());
    }

    @Test
    public void pickerRestoredWithoutTheClockScreenStoresAClick() throws Exception {
        // Clears TimeClockActivity's static dataSave so the picker runs as if the clock screen
        // never started; a click must still be stored.
        Field clockStore = TimeClockActivity.class.getDeclaredField("dataSave");
        clockStore.setAccessible(true);
        clockStore.set(null, null);
        GridView grid = Robolectric.setupActivity(SearchCityActivity.class).findViewById(R.id.hotcity_gridview);
        shadowOf(Looper.getMainLooper()).idle();
        click(grid, 7);
        assertTrue(marked(grid, 7));
        assertEquals(7, stored().get(0).getCityID());
    }

    /**
     * One city with an ID of 5 or less is dropped and the later ones shift down by one, so
     * position 5 holds ID 6.
     */
    @Test
    public void persianPickerLeavesJakartaOut() {
        Locale.setDefault(new Locale("fa"));
        GridView grid = openPicker(Robolectric.buildActivity(TimeClockActivity.class).setup());
        assertEquals(11, grid.getCount());
        assertEquals(6, ((City) grid.getItemAtPosition(5)).getCityID());
    }

    /**
     * Plays the cell's current animation to 10 s past its start, well beyond its end, and returns
     * the final horizontal scale. initialize must run first so the animation knows its own size
     * and its parent's.
     */
    private static float scaleAtEnd(View view) {
        Animation animation = view.getAnimation();
        animation.initialize(100, 100, 100, 100);
        Transformation transformation = new Transformation();
        animation.getTransformation(animation.getStartTime() + 10_000, transformation);
        float[] values = new float[9];
        transformation.getMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * With focus on the grid and cell 3 selected, the right key is expected to move to 4, growing
     * cell 4 and returning cell 3 to scale 1. The left key moves back to 3.
     */
    @Test
    public void keysMoveBetweenRowsAndTheFocusedItemGrows() {
        GridView grid = openPicker(Robolectric.buildActivity(TimeClockActivity.class).setup());
        SearchCityActivity picker = (SearchCityActivity) grid.getContext();
        grid.requestFocus();
        grid.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, grid.getSelectedItemPosition());
        assertTrue(scaleAtEnd(grid.getChildAt(4)) > 1);
        assertEquals(1, scaleAtEnd(grid.getChildAt(3)), 0.001);

        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, grid.getSelectedItemPosition());
    }
}
