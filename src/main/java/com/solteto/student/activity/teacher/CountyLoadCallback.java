/*
 * Turns a county list reply into TeacherActivity's area filter. onSuccess parses the results and
 * writes areaItems, areaNames and latLngList onto the activity, then sets a new
 * PopHighlightAdapter on areaList. areaNames has one more entry than the other two lists because
 * of its leading no-filter row, so its names sit one position after the matching county and
 * centre. latLngs reads each county's centre from the local dz.db file and otherwise uses the
 * position MyApplication holds.
 */
package com.solteto.student.activity.teacher;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.amap.api.maps.model.LatLng;
import com.solteto.student.BaseUtils.json.city.County;
import com.solteto.student.BaseUtils.json.city.CountyJson;
import com.solteto.student.MyApplication;
import com.solteto.student.adapter.PopHighlightAdapter;

import net2.JsonUtils;
import net2.JsonResponseCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The counties of the current city for the area filter: a no-filter row, then one row per county,
 * with latLngList holding each county's centre in the same order.
 */
class CountyLoadCallback extends JsonResponseCallback {

	private TeacherActivity activity;

	CountyLoadCallback(TeacherActivity activity, Activity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		// A null results list becomes an empty one, so the filter still shows its single no-filter
		// row.
		List<County> counties = JsonUtils.getObject(result, CountyJson.class).getResults();
		if (counties == null) {
			counties = new ArrayList<County>();
		}
		activity.areaItems = counties;
		activity.areaNames = new ArrayList<String>();
		activity.areaNames.add("\u4e0d\u9650");
		for (County county : counties) {
			activity.areaNames.add(county.getName());
		}
		activity.latLngList = latLngs(counties);
		activity.areaAdapter = new PopHighlightAdapter(activity, activity.areaNames);
		activity.areaList.setAdapter(activity.areaAdapter);
	}

	/**
	 * Each county's centre from the areas table of dz.db (Y latitude, X longitude), read as
	 * TeacherActivity reads the city's; a county not found there gets the city's centre.
	 */
	private static ArrayList<LatLng> latLngs(List<County> counties) {
		ArrayList<LatLng> list = new ArrayList<LatLng>();
		SQLiteDatabase database = null;
		try {
			// When dz.db is absent, database stays null and every county gets the fallback centre
			// without an error.
			if (new File(TeacherActivity.databaseDir + "dz.db").exists()) {
				database = SQLiteDatabase.openDatabase(TeacherActivity.databaseDir + "dz.db", null, SQLiteDatabase.OPEN_READONLY);
			}
			for (County county : counties) {
				// The fallback is set first and replaced only when an areas row is found, so the
				// list gets exactly one entry per county.
				LatLng latLng = MyApplication.getInstance().getLatLng();
				if (database != null) {
					Cursor cursor = database.rawQuery("select * from areas where id=?", new String[] { county.getId() });
					if (cursor.moveToNext()) {
						// Both columns are read as text and parsed with Double.valueOf.
						latLng = new LatLng(Double.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("Y"))),
								Double.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("X"))));
					}
					cursor.close();
				}
				list.add(latLng);
			}
		} catch (SQLiteException e) {
			// no usable database: every county keeps the city's centre
			list.clear();
			for (int i = 0; i < counties.size(); i++) {
				list.add(MyApplication.getInstance().getLatLng());
			}
		} finally {
			// Closed whether the loop finished or threw.
			if (database != null) {
				database.close();
			}
		}
		return list;
	}
}
