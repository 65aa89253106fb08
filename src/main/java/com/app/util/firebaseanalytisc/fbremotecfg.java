/*
 * Wraps the shared FirebaseRemoteConfig: the constructor applies developer-mode settings, two
 * fetch paths pull values, and the getters read whatever was last activated. initRemoteCfg runs
 * fetchWelcome, which is tied to an activity, shows toasts and fills a TextView. getRemoteString
 * fetches with a 300-second cache, activates, and broadcasts one value under ACTITON_FB_CONFIG.
 * Values fetched through RefreshData stay invisible to the getters until ActviteFetched is called.
 */
package com.app.util.firebaseanalytisc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;


/**
 * 对firebase remote config服务远程控制各个功能的开启与关闭
 */

public class fbremotecfg {
    private String TAG = "fbremotecfg";
    private Boolean DEBUG = true;
    private Boolean mDeveloperMode = false;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Receivers register for this action; the extra's key is the requested parameter name.
     */
    public  final static String ACTITON_FB_CONFIG = "com.scbc.fbcfg.CONFIG";


    /**
     * Every new instance reapplies developer mode from mDeveloperMode, false by default, to the
     * shared config returned by getInstance.
     */
    public fbremotecfg(){

            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
            .setDeveloperModeEnabled(mDeveloperMode)
            .build();
            mFirebaseRemoteConfig.setConfigSettings(configSettings);

    }

    /**
     * Rebuilds the settings on the shared config, so fetchWelcome then uses a cache expiration of
     * 0 when this is true and 60 seconds when false.
     */
    public void setmDeveloperMode(Boolean developerMode) {
        mDeveloperMode = developerMode;
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(mDeveloperMode)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
    }

    public Boolean getmDeveloperMode() {
        return mDeveloperMode;
    }

    /**
     * The activity passed here scopes the fetch listener in fetchWelcome to that activity's
     * lifecycle.
     */
    public void initRemoteCfg(Activity mActivity, Context mContext, TextView mTextView,String title) { // 初始化配置
        if (mFirebaseRemoteConfig == null){
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        }
        fetchWelcome(mActivity,mTextView,mContext,title);
    }

    /**
     * timeOut is passed to fetch as the cache expiration in seconds; a fetch within that window is
     * served from cache.
     */
    public void RefreshData(int timeOut,OnCompleteListener ocl){
        mFirebaseRemoteConfig.fetch(timeOut)
                .addOnCompleteListener(ocl);
    }

    /**
     * Must follow a successful fetch, or getString, getBoolean and getLong keep returning the
     * previously activated values.
     */
    public void ActviteFetched(){
        //激活数据
        mFirebaseRemoteConfig.activateFetched();
    }

    private void fetchWelcome(final Activity mActivity, final TextView mWelcomeTextView, final Context mContext,String title) { // 获取远程更新数据
        Log.d("fetch","DeveloperMode: "+mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled());
        // With developer mode on, 0 forces a network fetch every time; otherwise a fetch within 60
        // seconds of the last one uses the cache.
        long cacheExpiration = 60; // 缓存刷新时间
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(mActivity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            Toast.makeText(mContext, "Fetch Succeeded",
                                    Toast.LENGTH_SHORT).show();
                            // Once the config is successfully fetched it must be
                            // activated before newly fetched values are returned.
                            mFirebaseRemoteConfig.activateFetched();
                        } else {
                            Toast.makeText(mContext, "Fetch Failed",
                                    Toast.LENGTH_SHORT).show();
                        }
                        // Runs on success and on failure; after a failure it shows previously
                        // activated or default values.
                        Toast.makeText(mContext,mFirebaseRemoteConfig.getString("welcome_message"),Toast.LENGTH_LONG).show();
                        mWelcomeTextView.setText(mFirebaseRemoteConfig.getString("miles_per_hour"));

                    }
                });
    }

    /**
     * The typed getters return the library's static defaults when a key has never been set
     * remotely.
     */
    public String getString(String title){ // 获取字符串
        return mFirebaseRemoteConfig.getString(title);
    }

    public Boolean getBoolean(String title){ // 获取布尔
        return mFirebaseRemoteConfig.getBoolean(title);
    }

    public Long getLong(String title){ // 获取数字
        return mFirebaseRemoteConfig.getLong(title);
    }



    /**
     * All fetch, activate and read calls go through fbcfg, which may be a different instance than
     * this one; a null fbcfg does nothing. 60*5 gives a 300-second cache window.
     */
    public void getRemoteString(final fbremotecfg fbcfg, final Context mContext,final String title){

        if (fbcfg != null){
            fbcfg.RefreshData(60*5, new OnCompleteListener() {
                @Override
                public void onComplete(Task task) {
                    if (task.isSuccessful()) {
                        if (DEBUG) Log.d(TAG,"Fetch Succeeded");
                        fbcfg.ActviteFetched();
                        String plans = fbcfg.getString(title);
                        //获取配置后发起一个广播
                        Intent intent = new Intent();
                        intent.setAction(ACTITON_FB_CONFIG);
                        // The extra is keyed by the title itself, so a receiver reads it back with
                        // getStringExtra(title).
                        intent.putExtra(title,plans);
                        mContext.sendBroadcast(intent);
                    } else {
                        if (DEBUG) Log.d(TAG,"Fetch Failed");
                    }
                }
            });
        }
    }


}
