/*
 * Base activity whose onCreate runs the subclass hooks loadData, then initView, then starts
 * Firebase Analytics with the switch on. Neither hook can use analytics, because it is set up
 * after both.
 */
package com.apps.timeclock;

import android.app.Activity;
import android.os.Bundle;

import com.app.util.firebaseanalytisc.fbAnalytisc;

/**activity基类*/
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData();
        initView();
        new fbAnalytisc(this).initFirebaseAnalytics(true);
    }

    /**加载数据，设置传递的参数等*/
    protected abstract void loadData();
    /**加载View*/
    protected abstract void initView();
}
