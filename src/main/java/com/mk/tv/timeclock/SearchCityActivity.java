/*
 * Lets the user pick cities for extra clocks from a fixed grid of localized city names. onCreate
 * loads the saved picks, builds City entries that pair each name with a time-zone ID, and binds
 * them to the grid. A click toggles a city in the list stored under the "select" key of the
 * "selectcity" store, which TimeClockActivity reads back. Membership is checked through
 * TimeClockActivity.isExist. Focus changes enlarge the selected tile and shrink the previous one,
 * and D-pad handling wraps the selection between rows.
 */
package com.mk.tv.timeclock;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Toast;

import com.apps.timeclock.adapter.HotCityGridViewAdapter;
import com.apps.timeclock.bean.City;
import com.apps.timeclock.util.ShareData;
import com.apps.timeclock.util.Utils;
import com.apps.timeclock.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class SearchCityActivity extends Activity implements AdapterView.OnItemSelectedListener{
	// 热门城市网格
	private MyGridView mHotCityGridView;
	// 热门城市数组
	private String[] hotCity;
	/**
	 * Time-zone IDs parallel to hotCity: entry i belongs to city i, so both arrays must keep the
	 * same length and order.
	 */
	private String[] timeZone;
	// 热门城市Adapter
	HotCityGridViewAdapter mAdapter;
	// 热门城市数据源
	private ArrayList<City> mList;
	ShareData dataSave;
	private List<City> selectCityList = new ArrayList<City>(); 
	/**
	 * Grid tile currently shown enlarged; null when none is, so the next selection has nothing to
	 * shrink.
	 */
	private View mPreView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_search_city);

		// Same store name and key that TimeClockActivity reads, which is how the picks reach the
		// clock screen.
		dataSave = new ShareData(this, "selectcity");
		selectCityList= dataSave.getDataList("select", City.class);
		
		// Must run before initData, whose getDefault binds the adapter and listeners to
		// mHotCityGridView.
		findViewByid();
		initData();
	}

	private void findViewByid() {
		mHotCityGridView = (MyGridView) findViewById(R.id.hotcity_gridview);
		
	}

	private void initData() {
		// 城市选择数据源
		mList = new ArrayList<City>();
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
		timeZone = new String[] {
				"Europe/London",
				"Europe/Paris",
				"Africa/Cairo",
				"GMT+3:00",
				"GMT+5:30",
				"GMT+7:00",
				"GMT+8:00",
				"GMT+9:00",
				"Australia/Sydney",
				"America/Los_Angeles",
				"America/New_York",
				"America/Sao_Paulo", };
		getDefault();
	}

	private void getDefault() {
		boolean iran=Utils.isIranCustom();
		// 默认GridView所有数据，定制版本跳过第6个城市
		for (int i = 0; i < hotCity.length; i++) {
			// When Utils.isIranCustom() is true, index 5 is skipped, but the loop index still
			// becomes the city ID, so later cities keep IDs equal to their index in hotCity (the
			// seventh city still gets ID 6).
			if(iran&&i==5){
				continue;
			}
			City city = new City();
			city.setCityName(hotCity[i]);
			city.setTimeZone(timeZone[i]);
			// TimeClockActivity uses this ID as an index into its own copy of the city-name array.
			city.setCityID(i);
			mList.add(city);
		}
		mAdapter = new HotCityGridViewAdapter(SearchCityActivity.this,
				mList);
		mHotCityGridView.setAdapter(mAdapter);
		mHotCityGridView.setOnItemClickListener(listener_default);
		mHotCityGridView.setOnItemSelectedListener(this);
	}
	/**
	 * 在每行首尾按左右键时，选中上一行末尾或下一行开头
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			keyCode = event.getKeyCode();
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				// Assumes four columns, so position % 4 == 3 is a row's last tile; from position 3
				// with 12 items the selection moves to 4, the next row's first tile, while the
				// last item is excluded so the selection never passes the end.
				if (mHotCityGridView.getSelectedItemPosition() % 4 == 3 && mHotCityGridView.getSelectedItemPosition() < mHotCityGridView.getCount() - 1) {
					mHotCityGridView.setSelection(mHotCityGridView.getSelectedItemPosition() + 1);
				}
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				// Position % 4 == 0 is a row's first tile; from 4 the selection moves to 3, and
				// position 0 is excluded by the >= 1 check.
				if (mHotCityGridView.getSelectedItemPosition() % 4 == 0 && mHotCityGridView.getSelectedItemPosition() >= 1) {
					mHotCityGridView.setSelection(mHotCityGridView.getSelectedItemPosition() - 1);
				}
				break;
			default:
				break;
			}
		}

		// The event still goes to the default dispatch after any manual selection change.
		return super.dispatchKeyEvent(event);
	}

	// 点击热门城市：切换该城市是否被选中（最多3个）
	private AdapterView.OnItemClickListener listener_default = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View itemView, int position,
				long id) {


			City city =mList.get(position);
			// Re-read from storage so the decision uses the latest saved list rather than the copy
			// loaded in onCreate.
			selectCityList = dataSave.getDataList("select", City.class);
			// Membership is judged by time zone here, while removal below matches on city ID.
			boolean exist=TimeClockActivity.isExist(SearchCityActivity.this, city);
			Log.i("CitySelect", "onItemClick: isExist"+exist);
			if(!exist){
				// At most three picks; a fourth click only shows the full-clock toast and the
				// unchanged list is saved.
				if(selectCityList.size()<3){
					selectCityList.add(city);
					View view = itemView.findViewById(R.id.image);
					view.setVisibility(View.VISIBLE);
				}else {
					Toast.makeText(SearchCityActivity.this, getString(R.string.clock_full), Toast.LENGTH_SHORT).show();
				}
				dataSave.setDataList("select", selectCityList);
			}else{

				// Removes entries with this city's ID, then the list is saved back and the tile's
				// marker hidden.
				for(int i=0;i<selectCityList.size();i++){
					if(selectCityList.get(i).getCityID() == city.getCityID()){

						selectCityList.remove(i);
					}
				}
				dataSave.setDataList("select", selectCityList);
				View view = itemView.findViewById(R.id.image);
				view.setVisibility(View.INVISIBLE);
			}
		}
	};

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Animates only while the grid has focus; otherwise the last enlarged tile is shrunk and
		// forgotten, so regaining focus starts clean.
		if (parent.hasFocus()) {
			if (mPreView != null) {
				Animation preAnim = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.shrink);
				mPreView.startAnimation(preAnim);
			}
			Animation clickAnim = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.enlarg);
			view.startAnimation(clickAnim);
			mPreView = view;
		} else {
			if (mPreView != null) {
				Animation preAnim = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.shrink);
				mPreView.startAnimation(preAnim);
				mPreView = null;
			}
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Shrinks and clears the remembered tile when the selection is lost.
		if (mPreView != null) {
			Animation preAnim = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.shrink);
			mPreView.startAnimation(preAnim);
			mPreView = null;
		}
	}

}
