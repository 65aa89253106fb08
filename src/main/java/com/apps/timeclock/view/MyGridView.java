/*
 * A GridView subclass that adds no behavior and declares only the XML-inflation constructor.
 */
package com.apps.timeclock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** 城市选择网格 */
public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
