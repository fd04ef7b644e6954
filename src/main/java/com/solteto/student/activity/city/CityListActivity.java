/*
 * Lets the user pick a province from a list and shows that province's cities in a CityFragment.
 * onCreate calls loadCityData, which reads area JSON from a private file cached earlier or,
 * failing that, requests it with the stored token and caches the reply. parseCityJson parses the
 * JSON off the UI thread and, in its callback, fills the static provinceNames and citiesByProvince
 * tables that CityFragment reads. It also passes the Province list to CityFragment, then shows the
 * province list and the fragment for the saved province position. Tapping a province saves its
 * position, swaps in that province's fragment and moves the highlight.
 */
package com.solteto.student.activity.city;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import net2.AppPrefs;
import net2.SoltetoApi;

import com.solteto.student.BaseUtils.json.city.City;
import com.solteto.student.BaseUtils.json.city.CityJson;
import com.solteto.student.BaseUtils.json.city.County;
import com.solteto.student.BaseUtils.json.city.Province;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.adapter.DrawerTextAdapter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import callback.RequestCallback;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * These are static so CityFragment can read them through the class; loadCityData replaces them
	 * with new empty collections each time it runs.
	 */
	public static ArrayList<String> provinceNames;
	public static ArrayList<String> cityNames;
	public static HashMap<String, ArrayList<String>> citiesByProvince;
	private DrawerTextAdapter provinceAdapter;
	private List<Province> provinces;
	private ListView provinceListView;
	private int provincePosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_list);
		String city = getIntent().getStringExtra("city");
		// The title shows the "city" extra when the caller supplies one, otherwise a fixed
		// default.
		if (city == null) {
			initTitleBar("选择城市");
		} else {
			initTitleBar(city);
		}
		loadCityData();
		// This must run after loadCityData, because that method assigns provinceListView.
		resetResourceConfiguration();
	}

	private void resetResourceConfiguration() {
		provinceListView.setOnItemClickListener(this);
	}

	private void loadCityData() {
		provinceListView = (ListView) findViewById(R.id.city_listView_province);
		provinceNames = new ArrayList<String>();
		provinces = new ArrayList<Province>();
		citiesByProvince = new HashMap<String, ArrayList<String>>();
		String token = AppPrefs.getData(this, "token");
        // An empty token is sent to getAllArea as the text "null".
        if (token.equals("")) {
        	token = "null";
        }
		AppPrefs.getData(this, "city");
		String exist = AppPrefs.getData(this, "exist");
		// Read the cached area list if it was saved before, otherwise fetch it
		if (exist.equals("true")) {
			byte[] buf = new byte[1024];
			int len = 0;
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			try {
				FileInputStream in = openFileInput("jsonString.txt");
				// The file is copied in 1024-byte chunks until read returns -1 at end of stream.
				while((len = in.read(buf)) != -1) {
				       bout.write(buf, 0, len);
				}
				byte[] content = bout.toByteArray();
				Log.d("-------->content", new String(content, "UTF-8"));
				parseCityJson(new String(content, "UTF-8"));
				// Returning here skips the network request; if opening or reading the file throws,
				// control falls through to the fetch below.
				return;
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached when nothing was cached or the cached file could not be read.
		{
			SoltetoApi.getAllArea(token, new RequestCallback<String>() {
	
				@Override
				public void onSuccess(ResponseInfo<String> stringResponseInfo) {
					// Parsing starts before the write, so the list still fills if the write fails;
					// "exist" is then left unset and the next launch fetches again.
					parseCityJson(stringResponseInfo.result);
					Log.d("-------->stringResponseInfo.result", stringResponseInfo.result);
					FileOutputStream out = null;
					try {
						 out = openFileOutput("jsonString.txt", MODE_PRIVATE);
						 out.write(stringResponseInfo.result.getBytes("UTF-8"));
						 AppPrefs.setData(CityListActivity.this, "exist", "true");
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						try {
							if (out != null) {
								out.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
	
				@Override
				public void onFailure(HttpException e, String arg1) {
				}
			});
		}

	}

	private void parseCityJson(String stringResponseInfo) {
		new CityJsonParseTask(CityListActivity.this, new CityJsonParseTask.ParseCallBack() {
			@Override
			public void callBack(CityJson cityJson) {
				// Each province's name and object are added at the same index, so
				// provinceNames.get(i) and provinces.get(i) describe one province, which
				// CityFragment relies on.
				for (int i = 0; i < cityJson.getResults().size(); i++) {
					Log.d("-------------------->cityJson.size()", "" + cityJson.getResults().size());
					Province province = cityJson.getResults().get(i);
					provinceNames.add(province.getName());
					provinces.add(province);
					// Each province gets its own new list, so every map entry holds a separate
					// city list.
					cityNames = new ArrayList<String>();
					for (int j = 0; j < cityJson.getResults().get(i).getS().size(); j++) {
						City city = cityJson.getResults().get(i).getS().get(j);
						cityNames.add(city.getName());
						for (int k = 0; k < cityJson.getResults().get(i).getS().get(j).getS().size(); k++) {
							County county = cityJson.getResults().get(i).getS().get(j).getS().get(k);
						}
					}
					// Entries are keyed by province name; a later province with the same name
					// replaces the earlier entry.
					citiesByProvince.put(province.getName(), cityNames);
				}
				// This must happen before the fragment is created, because its onCreateView reads
				// the Province list.
				CityFragment.setProvinceCode(provinces);
				// The position saved by onItemClick selects the starting province; otherwise the
				// first province is used.
				String data = AppPrefs.getData(CityListActivity.this, "province_position");
		        if (data != "") {
		        	provincePosition = Integer.parseInt(data);
		        } else {
		        	provincePosition = 0;
		        }
				provinceAdapter = new DrawerTextAdapter(CityListActivity.this, provinceNames, provincePosition);
				CityFragment cityFragment = CityFragment.getCityFragment(provincePosition);
				// commitAllowingStateLoss lets the transaction go through even if the activity
				// state was already saved before this asynchronous callback ran.
				getSupportFragmentManager().beginTransaction().replace(R.id.city_fragment_city, cityFragment).commitAllowingStateLoss();
				Log.d("-------------->>>list.size", "" + provinceNames.size());
				provinceListView.setAdapter(provinceAdapter);
			}
		}).execute(stringResponseInfo);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Saving the position makes the next opening show and highlight this province.
		AppPrefs.setData(this, "province_position", String.valueOf(position));
		CityFragment cityFragment = CityFragment.getCityFragment(position);
		getSupportFragmentManager().beginTransaction().replace(R.id.city_fragment_city, cityFragment).commit();
		// The adapter's selectedIndex changes first, and notifyDataSetChanged then redraws the
		// rows so the highlight moves.
		provinceAdapter.selectedIndex = position;
		provinceAdapter.notifyDataSetChanged();
	}

}
