/*
 * Starts TimeClockActivity on a 960 by 540 dp landscape television screen at xhdpi, using native
 * graphics. It draws the whole decor view into a bitmap, saves it as target/timeclock.png and
 * prints the absolute path. It asserts nothing, so it fails only if startup or writing the file
 * throws.
 */
package com.mk.tv.timeclock;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Starts the app in its host and saves what its window shows: mvn test -Dtest=StartApp */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        View window = Robolectric.setupActivity(TimeClockActivity.class).getWindow().getDecorView();
        // The bitmap matches the laid-out window; at xhdpi's density of 2, a 960 dp wide window is
        // 1920 px.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        File file = new File("target/timeclock.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getAbsolutePath());
    }
}
