/*
 * Creates the Firebase Analytics instance for a context, only when the switch is on and Google
 * Play services report success. Otherwise mFA stays null. Once it is set, later calls skip all
 * work because of the null check.
 */
package com.app.util.firebaseanalytisc;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;

public class fbAnalytisc {
    private String TAG = "fbAnalytisc";
    private Boolean DEBUG = true;
    private Context mContext;

    /**
     * Null until initFirebaseAnalytics succeeds, so readers must check it before use.
     */
    public FirebaseAnalytics mFA; //firebase analytics 服务


    public fbAnalytisc(Context context){
        mContext = context;
    }


    /**
     * @param GA_Switch 是否开启GA统计
     * */
    public void initFirebaseAnalytics(Boolean GA_Switch){

        if(GA_Switch){
            if (mFA == null){
                if(DEBUG) Log.d(TAG,"mFA 为空！");

                // Logs the raw status code when DEBUG is on; the next line repeats the same check
                // to decide whether to create the instance.
                if (DEBUG) Log.d(TAG,"商店连接状态码："+GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mContext));
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mContext) == ConnectionResult.SUCCESS){

                    mFA = FirebaseAnalytics.getInstance(mContext);

                    if (DEBUG) Log.d(TAG,"服务连接成功，初始化firebase");
                }else {
                    if (DEBUG) Log.d(TAG,"服务连接失败，初始化firebase");
                }
            }
        }
    }
}
