/*
 * Shows the clock screen: one large analog clock for the device time zone when no cities are
 * saved, or otherwise a row of smaller clocks with the local clock first and one tile per saved
 * city. onResume reloads the saved list from the "selectcity" store, clears both layouts and
 * rebuilds them through refreshClock. Each tile's digital time is refreshed once a second by its
 * own Runnable on mHandler, and onPause removes all four. The right D-pad or the on-screen key
 * opens SearchCityActivity, which edits the same stored list and calls the static isExist.
 */
package com.mk.tv.timeclock;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.timeclock.BaseActivity;
import com.apps.timeclock.bean.City;
import com.apps.timeclock.util.Const;
import com.apps.timeclock.util.ShareData;
import com.apps.timeclock.util.Utils;
import com.apps.timeclock.view.AnalogClock;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class TimeClockActivity extends BaseActivity {
	private static final String TAG = TimeClockActivity.class.getName();
	private LinearLayout mBigDialLayout;// 时钟根布局
	private LinearLayout mMiddleDialLayout;
	private RelativeLayout mOneDialLayout;
	private RelativeLayout mMultipleDialLayout;
	private TextView mBigCityName;// 城市名称
	private AnalogClock mBigView = null;// 自定义时钟
	private AnalogClock mMiddleView = null;
	/**
	 * Indexes 0 to 2 hold the city tiles' time views, filled in refreshClock and written by
	 * getTime.
	 */
	private TextView[] mTime = new TextView[4];
	private TextView mLocalTime;
	private TextView mAddress;

	/**
	 * Static so that static isExist can reach them. dataSave is set in loadData, or by isExist when
	 * the picker runs without this activity having loaded.
	 */
	private static String[] hotCity;
	private static ShareData dataSave;
	private static List<City> selectCityList = new ArrayList<City>();

	@Override
	protected void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 去除状态栏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 设置屏幕为长亮模式

		setContentView(R.layout.activity_time_clock);
		// 大时钟根布局
		mBigDialLayout = (LinearLayout) findViewById(R.id.contentLayout);
		// 几个个城市根布局
		mMiddleDialLayout = (LinearLayout) findViewById(R.id.contentlayout_clocks);
		// 单大时钟
		mOneDialLayout = (RelativeLayout) findViewById(R.id.item0);
		mBigCityName = (TextView) findViewById(R.id.big_clock_city_name);

		mMultipleDialLayout = (RelativeLayout) findViewById(R.id.item1);
		// 搜索，添加时钟
		findViewById(R.id.img_right_key).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						intoSearchCity();
					}
				});

		mBigCityName.setText(getString(R.string.address_local));
		TextView version = (TextView) findViewById(R.id.tv_show_param);
		version.setText(Utils.getVersionName(this));
	}

	@Override
	protected void loadData() {
		// Same store name as SearchCityActivity, so both read and write one list.
		dataSave = new ShareData(this, "selectcity");
		// Must list the same cities in the same order as SearchCityActivity.hotCity, because a
		// saved city ID is used as an index into this array.
		hotCity = new String[] {
				getResources().getString(R.string.address_London),
				getResources().getString(R.string.address_Paris),
				getResources().getString(R.string.address_Cairo),
				getResources().getString(R.string.address_Moscow),
				getResources().getString(R.string.address_NewDelhi),
				getResources().getString(R.string.address_Jakarta),
				getResources().getString(R.string.address_Beijing),
				getResources().getString(R.string.address_Tokyo),
				getResources().getString(R.string.address_Sydney),
				getResources().getString(R.string.address_LosAngeles),
				getResources().getString(R.string.address_NewYork),
				getResources().getString(R.string.address_Rio), };
	}

	/**
	 * 刷新时钟显示
	 */
	private void refreshClock() {
		// 多个时钟显示
		if (!isBigDialLayout()) {
			mOneDialLayout.setVisibility(View.INVISIBLE);
			mMultipleDialLayout.setVisibility(View.VISIBLE);
			// Counted before addLocal, so after onResume empties the layout this is 0 and the
			// local tile plus all city tiles are built; a count of 4 means the local tile and
			// three cities are already present.
			int childCount = mMiddleDialLayout.getChildCount();
			if(childCount==0){
				addLocal();
			}
			if (childCount != 4) {
				for (int i = 0; i < selectCityList.size(); i++) {

					View view = LayoutInflater.from(TimeClockActivity.this)
							.inflate(R.layout.item_clock, null);
					LinearLayout mfl = (LinearLayout) view
							.findViewById(R.id.item_clock_view);
					// Tile i's time view goes into mTime[i], matching the position its Runnable
					// passes to getTime.
					mTime[i] = (TextView) view.findViewById(R.id.item_time);
					mAddress = (TextView) view.findViewById(R.id.item_address);
					// The saved city ID indexes hotCity, so the shown name is the localized string
					// for that ID.
					mAddress.setText(hotCity[selectCityList.get(i).getCityID()]);
					// Starts the ticker for this slot; there are three city tickers, matching the
					// picker's limit of three cities.
					if (i == 0)
						mHandler.post(mRunnable);
					else if (i == 1)
						mHandler.post(mRunnable1);
					else if (i == 2)
						mHandler.post(mRunnable2);


					mMiddleView = new AnalogClock(TimeClockActivity.this,
							selectCityList.get(i).getTimeZone(),
							Const.MIDDLE);

					mfl.addView(mMiddleView);// 添加自定义的时钟
					mMiddleDialLayout.addView(view);
				}
			}
		}
		// 单个时钟显示
		else {
			// No cities are saved, so all tickers are stopped before the single big clock is
			// shown.
			mHandler.removeCallbacks(mRunnable);
			mHandler.removeCallbacks(mRunnable1);
			mHandler.removeCallbacks(mRunnable2);
			mHandler.removeCallbacks(mRunnable3);
			mOneDialLayout.setVisibility(View.VISIBLE);
			mMultipleDialLayout.setVisibility(View.INVISIBLE);
			mBigView = new AnalogClock(TimeClockActivity.this, TimeZone
					.getDefault().getID(), Const.BIG);
			mBigDialLayout.addView(mBigView);// 添加自定义的时钟
		}
	}

	Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			// Stops rescheduling once the list has no entry 0; it restarts only when refreshClock
			// posts it again.
			if (selectCityList.size() > 0) {
				getTime(selectCityList.get(0).getTimeZone(), 0);
				mHandler.postDelayed(mRunnable, 1000L);
			}
		}
	};
	Runnable mRunnable1 = new Runnable() {
		@Override
		public void run() {
			if (selectCityList.size() > 1) {
				getTime(selectCityList.get(1).getTimeZone(), 1);
				mHandler.postDelayed(mRunnable1, 1000L);
			}
		}
	};
	Runnable mRunnable2 = new Runnable() {
		@Override
		public void run() {
			if (selectCityList.size() > 2) {
				getTime(selectCityList.get(2).getTimeZone(), 2);
				mHandler.postDelayed(mRunnable2, 1000L);
			}
		}
	};
	Runnable mRunnable3 = new Runnable() {
		@Override
		public void run() {
			// Writes the local time at position 3, and keeps running only while at least one city
			// is saved, since the local tile exists only in the multi-clock layout.
			if (selectCityList.size() > 0) {
				getTime(TimeZone.getDefault().getID(), 3);
				mHandler.postDelayed(mRunnable3, 1000L);
			}
		}
	};
	/**
	 * Created while the activity is constructed, so it uses that thread's Looper and the Runnables
	 * run on the thread that owns the views.
	 */
	private Handler mHandler = new Handler();

	private void getTime(String timeZone, int position) {
		// 更新城市名称和时间
		Calendar mCalendar = Calendar.getInstance();
		// Calendar.getInstance takes the current moment; switching the zone makes HOUR_OF_DAY and
		// MINUTE read as wall time there, and TimeZone.getTimeZone falls back to GMT for an
		// unknown ID.
		mCalendar.setTimeZone(TimeZone.getTimeZone(timeZone));
		int _24Hour = mCalendar.get(Calendar.HOUR_OF_DAY);
		int minute = mCalendar.get(Calendar.MINUTE);
		// Each part is rendered by Utils.getNum, with getNum(0) prepended below 10: 9:05 becomes
		// getNum(0)+getNum(9)+":"+getNum(0)+getNum(5).
		String result = null;
		// 小于两位数加0
		if (_24Hour < 10) {
			if (minute < 10) {
				result = Utils.getNum(0) + Utils.getNum(_24Hour) + ":"
						+ Utils.getNum(0) + Utils.getNum(minute);
			} else {
				result = Utils.getNum(0) + Utils.getNum(_24Hour) + ":"
						+ Utils.getNum(minute);
			}
		} else {
			if (minute < 10) {
				result = Utils.getNum(_24Hour) + ":" + Utils.getNum(0)
						+ Utils.getNum(minute);
			} else {
				result = Utils.getNum(_24Hour) + ":" + Utils.getNum(minute);
			}
		}
		// Position 3 is the local tile set up by addLocal; 0 to 2 are city tiles.
		if (position == 3)
			mLocalTime.setText(result);
		else
			mTime[position].setText(result);

	}

	/**
	 * Called before the city tiles are added, so the local clock comes first; it also starts
	 * mRunnable3 for the local time text.
	 */
	protected void addLocal() {

		View view = LayoutInflater.from(TimeClockActivity.this).inflate(
				R.layout.item_clock_local, null);
		LinearLayout mfl = (LinearLayout) view
				.findViewById(R.id.item_clock_view_local);
		mLocalTime = (TextView) view.findViewById(R.id.item_time_local);
		mHandler.post(mRunnable3);
		mMiddleView = new AnalogClock(TimeClockActivity.this, TimeZone
				.getDefault().getID(), Const.MIDDLE);
		mfl.addView(mMiddleView);// 添加自定义的时钟
		mMiddleDialLayout.addView(view);
	}

	/**
	 * 判断当前是否为单时钟布局
	 */
	private boolean isBigDialLayout() {
		// The single-clock layout is used whenever no cities are saved.
		if (selectCityList.size() <= 0) {
			return true;
		}
		return false;
	}

	/**
	 * 进入搜索城市单击
	 */
	private void intoSearchCity() {
		Intent intent = new Intent();
		intent.setClass(this, SearchCityActivity.class);
		startActivity(intent);
	}

	/**
	 * 按右键进入城市选择
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			keyCode = event.getKeyCode();
			switch (keyCode) {

			case KeyEvent.KEYCODE_DPAD_RIGHT:
				intoSearchCity();
				break;

			default:
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reload first so changes made in SearchCityActivity are shown. The layouts are emptied so
		// refreshClock rebuilds from scratch.
		selectCityList = dataSave.getDataList("select", City.class);
		// 移除所有布局
		mMiddleDialLayout.removeAllViews();
		// refreshClock only adds views, so both layouts must be emptied first or clocks would pile
		// up on every resume.
		mBigDialLayout.removeAllViews();
		refreshClock();

		if (isBigDialLayout()) {
			mOneDialLayout.setVisibility(View.VISIBLE);
		} else {
			mMiddleDialLayout.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// onResume starts the tickers again through refreshClock.
		mHandler.removeCallbacks(mRunnable);
		mHandler.removeCallbacks(mRunnable1);
		mHandler.removeCallbacks(mRunnable2);
		mHandler.removeCallbacks(mRunnable3);

	}

	/**
	 * Reports whether a saved city has this city's time zone; a null city or an empty zone gives
	 * false. It also replaces the static selectCityList with the freshly loaded copy.
	 */
	public static boolean isExist(Context context, City city) {
		if (city==null)return false;
		String timeZone=city.getTimeZone();
		if (TextUtils.isEmpty(timeZone))return false;
		boolean b = false;
		if (dataSave == null) dataSave = new ShareData(context, "selectcity");
		selectCityList= dataSave.getDataList("select", City.class);
		for (int i=0;i<selectCityList.size();i++){

			// Matches by time-zone ID, so two cities in the same zone count as the same entry.
			if(timeZone.equals(selectCityList.get(i).getTimeZone())){
				b=true;
				break;
			}
		}
		return b;
	}
}
