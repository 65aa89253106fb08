/*
 * Stand-in for Firebase Remote Config. Its server is a properties file whose path the system
 * property firebase.remoteconfig.file names; fetch reads it unless the last successful fetch is
 * younger than the cache expiration, and fetched values are returned only once activated.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static final String FILE_PROPERTY = "firebase.remoteconfig.file";
    private static FirebaseRemoteConfig sInstance;

    private FirebaseRemoteConfigSettings mSettings = new FirebaseRemoteConfigSettings.Builder().build();
    private Properties mFetched;
    private Properties mActive = new Properties();
    private long mLastFetchMillis = -1;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        mSettings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(mSettings);
    }

    /**
     * The task is finished before it is returned, so listeners run at once; Firebase completes it
     * later, after a network fetch.
     */
    public synchronized Task<Void> fetch(long cacheExpirationSeconds) {
        long now = System.currentTimeMillis();
        if (mLastFetchMillis >= 0 && now - mLastFetchMillis < cacheExpirationSeconds * 1000) {
            return new Task<Void>(true);
        }
        String path = System.getProperty(FILE_PROPERTY);
        if (path == null) {
            return new Task<Void>(false);
        }
        Properties values = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            values.load(in);
        } catch (IOException e) {
            return new Task<Void>(false);
        }
        mFetched = values;
        mLastFetchMillis = now;
        return new Task<Void>(true);
    }

    /**
     * Returns true again for repeated calls on one fetch; Firebase returns false once the fetched
     * values are already active.
     */
    public synchronized boolean activateFetched() {
        if (mFetched == null) {
            return false;
        }
        mActive = mFetched;
        return true;
    }

    public synchronized String getString(String key) {
        return mActive.getProperty(key, "");
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
