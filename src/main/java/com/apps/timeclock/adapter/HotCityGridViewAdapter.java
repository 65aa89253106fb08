/*
 * Adapts a list of City beans to a grid. Each cell shows the city's name over a background picture
 * that Utils.getImageResId picks from the city's ID. It also shows a mark, visible only while
 * TimeClockActivity.isExist reports the city as already picked. Positions map straight to list
 * indices, and the list is held by reference rather than copied.
 */
package com.apps.timeclock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.timeclock.bean.City;
import com.apps.timeclock.util.Utils;
import com.mk.tv.timeclock.R;
import com.mk.tv.timeclock.TimeClockActivity;

import java.util.List;

/** 热门城市网格：城市图片上显示名称，已选城市显示标记 */
public class HotCityGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<City> mList;

    public HotCityGridViewAdapter(Context context, List<City> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is; every field is set again below, so it never keeps the
        // previous city's name, picture or mark.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hot_city, parent, false);
        }
        City city = mList.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.city_name);
        name.setText(city.getCityName());
        name.setBackgroundResource(Utils.getImageResId(city.getCityID()));
        // INVISIBLE rather than GONE keeps the mark's space, so a cell lays out the same whether
        // its city is picked or not.
        convertView.findViewById(R.id.image).setVisibility(
                TimeClockActivity.isExist(mContext, city) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
