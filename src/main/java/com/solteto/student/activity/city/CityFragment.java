/*
 * Shows the cities of one province in a list and records the tapped city as the user's choice.
 * CityListActivity fills its static province-name and city-name tables and passes the parsed
 * Province list to setProvinceCode before creating this fragment through getCityFragment.
 * onCreateView then reads those tables at the province position given as an argument. A tap stores
 * the city name, the province and city ids and the tapped position in preferences and on the
 * application singleton, then returns the name as the activity result and closes the activity.
 */
package com.solteto.student.activity.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import net2.AppPrefs;

import com.solteto.student.BaseUtils.json.city.Province;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.adapter.DrawerColorAdapter;

import java.util.ArrayList;
import java.util.List;

public class CityFragment extends Fragment implements AdapterView.OnItemClickListener {
    /** Argument key holding the position of the selected province. */
    public static final String ARG_POSITION = "position";
    private DrawerColorAdapter cityAdapter;
    private ListView listView;
    private ArrayList<String> cities;
    private Activity activity;
    private static List<Province> provinces;
    private String provinceCode;
    private int provincePosition;
    private int cityPosition;
    
    /**
     * The position goes into the argument bundle rather than a field, so onCreateView can read it
     * back even when the framework recreates the fragment.
     */
    public static CityFragment getCityFragment(int provincePosition) {
        CityFragment fragment = new CityFragment();
        Bundle args = new Bundle();
        args.putInt(CityFragment.ARG_POSITION, provincePosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.fragment_city, container, false);
       provincePosition = getArguments().getInt(ARG_POSITION);
       // With 3 loaded provinces, position 5 returns the empty inflated view here instead of
       // failing on provinceNames.get.
       if (provincePosition >= CityListActivity.provinceNames.size()) {
           return ret;
       }
       String province = CityListActivity.provinceNames.get(provincePosition);
       cities = CityListActivity.citiesByProvince.get(province);
        listView = (ListView) ret.findViewById(R.id.list_city);
        // The highlighted row is the city position last saved by onItemClick; otherwise row 0 is
        // highlighted.
        String data = AppPrefs.getData(getActivity(), "city_position");
        if (data != "") {
        	cityPosition = Integer.parseInt(data);
        } else {
        	cityPosition = 0;
        }
        cityAdapter = new DrawerColorAdapter(getActivity(), cities, cityPosition);
        listView.setAdapter(cityAdapter);
        // The id is kept in a field so the click handler writes the id of the province this list
        // shows.
        provinceCode = provinces.get(provincePosition).getId();
        listView.setOnItemClickListener(this);
        return ret;
    }

    // Saves the chosen city and returns its name to the calling activity
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	AppPrefs.setData(getActivity(), "city", cities.get(position));
    	AppPrefs.setData(getActivity(), "province_code", provinceCode);
    	AppPrefs.setData(getActivity(), "city_position", String.valueOf(position));
    	MyApplication.getInstance().setProvinceCode(provinceCode);
    	// The tapped position indexes both cities and this province's getS() list; they line up
    	// because the activity built the city names in getS() order.
    	String cityCode = provinces.get(provincePosition).getS().get(position).getId();
    	AppPrefs.setData(getActivity(), "city_code", cityCode);
    	MyApplication.getInstance().setCityCode(cityCode);
    	Intent intent = new Intent();
		intent.putExtra("name", cities.get(position));
		// The result is set before finish so the calling activity receives the city name.
		getActivity().setResult(Activity.RESULT_OK, intent);
    	getActivity().finish();
        Toast.makeText(getActivity(), cities.get(position), Toast.LENGTH_SHORT).show();
    }
    
    public static void setProvinceCode(List<Province> provinces) {
    	CityFragment.provinces = provinces;
    }
}
