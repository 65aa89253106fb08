/*
 * Robolectric tests for the app's Firebase helpers. fbAnalytisc must create its analytics instance
 * only when its argument is true and the Play services package is installed. fbremotecfg must
 * fetch and activate values from the properties file named by the firebase.remoteconfig.file
 * system property, then show them and broadcast them. The remote-config test moves through the
 * failing, developer-mode and normal-mode cases in order, since each case builds on the state the
 * previous one left.
 */
package com.app.util.firebaseanalytisc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirebaseTest {

    @Test
    public void analyticsStartsOnlyWithPlayServices() {
        Application app = RuntimeEnvironment.getApplication();
        fbAnalytisc analytics = new fbAnalytisc(app);
        // Without the Play services package nothing is created, even when the argument is true.
        analytics.initFirebaseAnalytics(true);
        assertNull(analytics.mFA);
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(gms);
        // With the package installed, false still creates nothing; only true does.
        analytics.initFirebaseAnalytics(false);
        assertNull(analytics.mFA);
        analytics.initFirebaseAnalytics(true);
        assertNotNull(analytics.mFA);
    }

    /**
     * Asserts that exactly count broadcasts have been sent so far and that the last one carries
     * the config action, then returns that intent's extra for key. count must be at least 1, or
     * get(count - 1) throws.
     */
    private static String broadcast(Application app, int count, String key) {
        List<Intent> intents = shadowOf(app).getBroadcastIntents();
        assertEquals(count, intents.size());
        Intent last = intents.get(count - 1);
        assertEquals(fbremotecfg.ACTITON_FB_CONFIG, last.getAction());
        return last.getStringExtra(key);
    }

    /** One test, since the remote config and its fetch time are one instance for the whole run. */
    @Test
    public void remoteConfigFetchesActivatesAndBroadcasts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.setupActivity(Activity.class);
        TextView view = new TextView(activity);
        fbremotecfg cfg = new fbremotecfg();
        cfg.setmDeveloperMode(true);
        // With no file property the fetch fails, so the toast reports failure, the view stays
        // empty and getRemoteString sends no broadcast.
        System.clearProperty("firebase.remoteconfig.file");
        cfg.initRemoteCfg(activity, app, view, "t");
        assertTrue(ShadowToast.showedToast("Fetch Failed"));
        assertEquals("", view.getText().toString());
        cfg.getRemoteString(cfg, app, "plan");
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        File file = File.createTempFile("remote", ".properties");
        file.deleteOnExit();
        // After a successful fetch, welcome_message is expected in a toast and miles_per_hour in
        // the passed TextView; getLong and getBoolean parse the same active values.
        Files.write(file.toPath(), "welcome_message=Hello\nmiles_per_hour=55\nplan=a\nflag=true\n".getBytes());
        System.setProperty("firebase.remoteconfig.file", file.getPath());
        cfg.initRemoteCfg(activity, app, view, "t");
        assertTrue(ShadowToast.showedToast("Fetch Succeeded"));
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
        assertEquals("55", view.getText().toString());
        assertEquals(Long.valueOf(55), cfg.getLong("miles_per_hour"));
        assertTrue(cfg.getBoolean("flag"));
        cfg.getRemoteString(cfg, app, "plan");
        assertEquals("a", broadcast(app, 1, "plan"));

        // getRemoteString broadcasts the active value, still a, so it does not pick up the changed
        // file. initRemoteCfg in developer mode does pick it up, and because the new file lacks
        // welcome_message, that key now reads as empty.
        Files.write(file.toPath(), "plan=b\n".getBytes());
        cfg.getRemoteString(cfg, app, "plan");
        assertEquals("a", broadcast(app, 2, "plan"));
        cfg.initRemoteCfg(activity, app, view, "t");
        assertEquals("b", cfg.getString("plan"));
        assertEquals("", cfg.getString("welcome_message"));

        // Outside developer mode, initRemoteCfg keeps b because its fetch falls within the cache
        // window of the recent successful fetch. RefreshData with 0 is expected to read the file
        // again, and activating in the listener makes c visible.
        cfg.setmDeveloperMode(false);
        assertFalse(cfg.getmDeveloperMode());
        Files.write(file.toPath(), "plan=c\n".getBytes());
        cfg.initRemoteCfg(activity, app, view, "t");
        assertEquals("b", cfg.getString("plan"));
        cfg.RefreshData(0, task -> cfg.ActviteFetched());
        assertEquals("c", cfg.getString("plan"));
    }
}
