/*
 * Shows a searchable, filterable list of teachers that can be switched to a map view, with
 * dropdown filters for teacher type, teaching way, price range and area. onCreate finds the views,
 * seeds filter data from stored preferences or the network, attaches listeners and copies a
 * bundled SQLite file to external storage. Every filter choice, and every Enter press in the query
 * box, writes into the shared static map and calls getTeacherList, which restarts paging at 1. The
 * same inflated popup layout holds all four lists; showPopup reveals one of them, and a delayed
 * handler message dismisses the popup after its exit animation.
 */
package com.solteto.student.activity.teacher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.activity.city.CityListActivity;

import net2.AppPrefs;
import net2.JsonUtils;
import net2.SoltetoApi;
import com.solteto.student.BaseUtils.json.city.County;
import bean.PriceRange;
import com.solteto.student.BaseUtils.json.teachertype.TeacherTypeJson;
import com.solteto.student.BaseUtils.json.teachertype.Ptype;
import com.solteto.student.adapter.PopHighlightAdapter;
import com.solteto.student.adapter.PopIndexAdapter;
import com.solteto.student.adapter.PopSelectAdapter;
import com.solteto.student.adapter.PopTextAdapter;
import com.solteto.student.utils.DialogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherActivity extends BaseActivity
		implements TextWatcher, OnClickListener, OnKeyListener, OnItemClickListener {
	private EditText queryEdit;
	public ImageView mapButton;
	private ImageView backButton;
	private ImageButton clearButton;
	public ImageView itemButton;
	public static DrawerLayout drawerLayout;
	public RelativeLayout headLayout;
	public TextView titleView;
	private LinearLayout courseLayout;
	private LinearLayout addressLayout;
	private TextView typeView;
	private TextView wayView;
	private TextView priceView;
	private TextView areaView;
	public TextView addressView;
	public TextView courseView;
	static ProgressDialog progressDialog;
	private static Fragment currentFragment;
	public static Map<String, String> map;
	PopupWindow popupWindow;
	List<String> areaNames;// 授课区域
	private List<String> typeNames;// 教师类型
	private ListView typeList;
	private PopTextAdapter typeAdapter;
	private List<String> wayNames;// 授课方式
	private ListView wayList;// 授课方式
	private PopSelectAdapter wayAdapter;
	private List<String> priceNames;// 价格区间
	private ListView priceList;
	private PopIndexAdapter priceAdapter;
	PopHighlightAdapter areaAdapter;// 授课区域
	private View popView; // 需要弹出的布局
	private List<Ptype> typeItems;
	private List<Ptype> wayItems;
	List<County> areaItems;
	private List<PriceRange> priceRanges;
	private ImageView typeArrow;
	private ImageView wayArrow;
	private ImageView areaArrow;
	private ImageView priceArrow;
	private int normalColor;
	private int selectedColor;
	private RelativeLayout popLayout;
	private MapFragment mapFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initData and bindListeners, because both use views it finds,
		// such as priceList, addressView and the popLists array.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		initView();
		initData();
		bindListeners();
		copyDatabaseFromAssets();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Only the map view is rebuilt on restart; a fresh MapFragment replaces the old one, and
		// commitAllowingStateLoss lets the swap go through even if state has already been saved.
		if (currentFragment == mapFragment) {
			MapFragment fragment = new MapFragment();
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.teacher_container, fragment).commitAllowingStateLoss();
			currentFragment = fragment;
		}
	}

	private ItemFragment itemFragment;
	private MapFragment initialMapFragment;
	public static int pageNo;
	/**
	 * Built once when the class loads, from the external storage root; the database file lives
	 * under it so that loadCityLatLngs can open it by path.
	 */
	public static final String externalDataDir = Environment.getExternalStorageDirectory().getPath()
			+ "/Android/data/com.solteto.student";
	public static final String databaseDir = externalDataDir + "/databases/";

	/**
	 * Copies the bundled dz.db asset out in 1024-byte chunks, and only when the target file does
	 * not yet exist, so later launches reuse the copy already on disk.
	 */
	private void copyDatabaseFromAssets() {
		File dbFile = new File(databaseDir + "dz.db");
		if (!dbFile.exists()) {
			File dataDir = new File(databaseDir);
			// mkdirs creates any missing parent folders, so the FileOutputStream below has a
			// directory to write into.
			if (!dataDir.exists()) {
				dataDir.mkdirs();
			}
			try {
				InputStream is = getAssets().open("dz.db");
				FileOutputStream fos = new FileOutputStream(databaseDir + "dz.db");
				int len = -1;
				byte[] bytes = new byte[1024];
				while ((len = is.read(bytes)) > 0) {
					fos.write(bytes, 0, len);
				}
				fos.flush();
				fos.close();
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Positions into popLists and popArrows; initView fills both arrays in this same order, so
	 * showPopup(view, priceIndex) reveals the price list and its arrow.
	 */
	private final int typeIndex = 0;
	private final int wayIndex = 1;
	private final int priceIndex = 2;
	private final int areaIndex = 3;

	private void initData() {
		// Resets the shared paging counter and starts a new, empty filter map, so no filter from
		// an earlier visit carries into requests from this screen.
		pageNo = 1;
		map = new HashMap<>();
		itemFragment = new ItemFragment();
		initialMapFragment = new MapFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.teacher_container, new ItemFragment()).commit();
		currentFragment = itemFragment;
		// The city label comes from stored preferences; onActivityResult later replaces it with
		// the name the city picker returns.
		addressView.setText(AppPrefs.getData(TeacherActivity.this, "city"));
		typeNames = new ArrayList<>();
		wayNames = new ArrayList<>();
		priceNames = new ArrayList<>();
		String teacherType = AppPrefs.getData(TeacherActivity.this, "teacher_type");
		// An empty stored value means no type list is cached yet, so it is fetched with code "6";
		// otherwise the cached JSON is parsed at once by loadTypes.
		if ("".equals(teacherType)) {
			SoltetoApi.getTeacherData("6", new TypeLoadCallback(TeacherActivity.this, this));
		} else {
			loadTypes(teacherType);
		}
		String teacherWay = AppPrefs.getData(TeacherActivity.this, "teacher_way");
		// Same cache-or-fetch rule as the type list, with code "3" and loadWays.
		if ("".equals(teacherWay)) {
			SoltetoApi.getTeacherData("3", new WayLoadCallback(TeacherActivity.this, this));
		} else {
			loadWays(teacherWay);
		}
		loadCounties();
		// Position 0 of every filter list is a catch-all entry; onItemClick treats it as removing
		// that filter, so real entries start at position 1.
		priceNames.add("\u4e0d\u9650");
		priceRanges = new ArrayList<>();
		// Two ranges come out of this loop: i=0 gives the label "0-100" with low "0" and high
		// "100", and i=1 gives "100-200". priceRanges therefore sits one index behind priceNames,
		// which begins with the catch-all.
		for (int i = 0; i < 2; i++) {
			priceNames.add(i * 100 + "-" + (i + 1) * 100);
			PriceRange bigItem = new PriceRange();
			bigItem.setLow_price(i * 100 + "");
			bigItem.setHigh_price((i + 1) * 100 + "");
			priceRanges.add(bigItem);
		}
		priceAdapter = new PopIndexAdapter(TeacherActivity.this, priceNames);
		priceList.setAdapter(priceAdapter);
	}

	private void bindListeners() {
		popLayout.setOnClickListener(this);
		mapButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		queryEdit.addTextChangedListener(this);
		clearButton.setOnClickListener(this);
		itemButton.setOnClickListener(this);
		courseLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		typeView.setOnClickListener(this);
		wayView.setOnClickListener(this);
		priceView.setOnClickListener(this);
		areaView.setOnClickListener(this);
		queryEdit.setOnKeyListener(this);
		// popLists is filled in initView, so this loop has to run after it; otherwise the array
		// elements would still be null.
		for (int i = 0; i < popLists.length; i++) {
			popLists[i].setOnItemClickListener(this);
		}
	}

	public void initView() {
		queryEdit = (EditText) findViewById(R.id.teacher_query);
		mapButton = (ImageView) findViewById(R.id.teacher_map);
		backButton = (ImageView) findViewById(R.id.teacher_back);
		clearButton = (ImageButton) findViewById(R.id.teacher_clear);
		itemButton = (ImageView) findViewById(R.id.teacher_item);
		drawerLayout = (DrawerLayout) findViewById(R.id.teacher_drawer);
		headLayout = (RelativeLayout) findViewById(R.id.teacher_head);
		titleView = (TextView) findViewById(R.id.teacher_title);
		courseLayout = (LinearLayout) findViewById(R.id.teacher_course);
		addressLayout = (LinearLayout) findViewById(R.id.teacher_address);
		typeView = (TextView) findViewById(R.id.teacher_type);
		wayView = (TextView) findViewById(R.id.teacher_way);
		priceView = (TextView) findViewById(R.id.teacher_price);
		areaView = (TextView) findViewById(R.id.teacher_area);
		addressView = (TextView) findViewById(R.id.teacher_address_tv);
		courseView = (TextView) findViewById(R.id.teacher_course_tv);
		// One popup layout is inflated here and reused for every PopupWindow that showPopup
		// creates; all four filter lists and their arrows live inside it.
		popView = LayoutInflater.from(this).inflate(R.layout.popwindow, null); // 引入弹窗布局
		popLayout = (RelativeLayout) popView.findViewById(R.id.popwindow);
		typeList = (ListView) popView.findViewById(R.id.pop_list_type);
		wayList = (ListView) popView.findViewById(R.id.pop_list_way);
		priceList = (ListView) popView.findViewById(R.id.pop_list_price);
		areaList = (ListView) popView.findViewById(R.id.pop_list_area);
		typeArrow = (ImageView) popView.findViewById(R.id.pop_list_type_iv);
		wayArrow = (ImageView) popView.findViewById(R.id.pop_list_way_iv);
		areaArrow = (ImageView) popView.findViewById(R.id.pop_list_area_iv);
		priceArrow = (ImageView) popView.findViewById(R.id.pop_list_price_iv);
		popLists[0] = typeList;
		popLists[1] = wayList;
		popLists[2] = priceList;
		popLists[3] = areaList;
		popArrows[0] = typeArrow;
		popArrows[1] = wayArrow;
		popArrows[2] = priceArrow;
		popArrows[3] = areaArrow;
		// These two colours mark a filter tab as open (selectedColor) or closed (normalColor);
		// onClick and onItemClick switch between them.
		normalColor = getResources().getColor(R.color.mcolor);
		selectedColor = getResources().getColor(R.color.theme);
	}

	private void loadCounties() {
		// Requests the counties of the city currently held in MyApplication; it runs at startup
		// and again after a new city is picked.
		SoltetoApi.getAllCounty(MyApplication.getInstance().getCityCode(),
				new CountyLoadCallback(TeacherActivity.this, this));
	}

	/**
	 * Read by the area case of onItemClick at position - 1, in step with areaItems and areaNames;
	 * nothing in this class assigns it, so it has to be filled before an area entry is clicked.
	 */
	public ArrayList<LatLng> latLngList;

	final void loadTypes(String jsonStr) {
		// Parses the JSON into Ptype entries. typeNames gets the catch-all first and then each
		// p_name, so the entry at list position p maps to typeItems.get(p - 1).
		TeacherTypeJson typeList = JsonUtils.getObject(jsonStr, TeacherTypeJson.class);
		typeItems = typeList.getResults();
		typeNames.add("\u4e0d\u9650");
		for (int i = 0; i < typeItems.size(); i++) {
			typeNames.add(typeItems.get(i).getP_name());
			typeAdapter = new PopTextAdapter(TeacherActivity.this, typeNames);
			TeacherActivity.this.typeList.setAdapter(typeAdapter);
		}
	}

	final void loadWays(String jsonStr) {
		// Builds wayNames and wayItems the same way loadTypes builds its lists, with the same
		// offset of one between the two.
		TeacherTypeJson typeList = JsonUtils.getObject(jsonStr, TeacherTypeJson.class);
		wayItems = typeList.getResults();
		wayNames.add("\u4e0d\u9650");
		for (int i = 0; i < wayItems.size(); i++) {
			wayNames.add(wayItems.get(i).getP_name());
			wayAdapter = new PopSelectAdapter(TeacherActivity.this, wayNames);
			TeacherActivity.this.wayList.setAdapter(wayAdapter);
		}
	}

	/**
	 * Static so that code holding only a Context can re-run the search. The context is cast to
	 * Activity for the progress dialog, so a plain Context would throw. The request always starts
	 * again from page 1 and sends the province code, the city code and every filter key currently
	 * in the map.
	 */
	public static void getTeacherList(Map<String, String> map, Context context) {
		pageNo = 1;
		progressDialog = DialogUtils.showProgressDialog((Activity) context);
		progressDialog.setMessage("\u6570\u636e\u8bf7\u6c42\u4e2d\uff0c\u8bf7\u7a0d\u7b49\u3002\u3002\u3002");
		progressDialog.show();
		SoltetoApi.getTeacherList(MyApplication.getInstance().getProvinceCode(),
				MyApplication.getInstance().getCityCode(), String.valueOf(pageNo), map, new TeacherListCallback(context));
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	private ListView[] popLists = new ListView[4];
	private ImageView[] popArrows = new ImageView[4];

	/**
	 * Only the list and arrow at index stay visible; the other three are hidden, so one popup
	 * layout can serve all four filters.
	 */
	private void showPopup(View source, int index) {
		for (int i = 0; i < popLists.length; i++) {
			if (index == i) {
				popLists[i].setVisibility(View.VISIBLE);
				popArrows[i].setVisibility(View.VISIBLE);
			} else {
				popLists[i].setVisibility(View.INVISIBLE);
				popArrows[i].setVisibility(View.INVISIBLE);
			}
		}
		// A new PopupWindow is made on each call and stored in popupWindow, which is the one the
		// handler dismisses. Being focusable and touchable outside lets taps beyond the content
		// reach it.
		popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		int[] location = new int[2]; // 初始化一个数组，用于存放焦点控件距顶部的距离
		source.getLocationOnScreen(location); // get the view's top left coordinates on the whole screen
		popupWindow.showAsDropDown(source);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.teacher_back:
			finish();
			break;
		case R.id.teacher_map:
			// Switching to the map swaps which of the two toggle buttons shows and then loads the
			// city's coordinates from the local database into MyApplication.
			mapFragment = new MapFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.teacher_container, mapFragment).commit();
			currentFragment = mapFragment;
			mapButton.setVisibility(View.INVISIBLE);
			itemButton.setVisibility(View.VISIBLE);
			loadCityLatLngs();
			break;
		case R.id.teacher_item:
			ItemFragment itemFragment = new ItemFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.teacher_container, itemFragment).commit();
			currentFragment = itemFragment;
			itemButton.setVisibility(View.INVISIBLE);
			mapButton.setVisibility(View.VISIBLE);
			break;
		case R.id.teacher_clear:
			queryEdit.getText().clear();
			break;
		case R.id.teacher_address:
			// Sends the city shown now to the picker; its reply is handled in onActivityResult,
			// which checks the result code rather than request code 111.
			Intent intent = new Intent(this, CityListActivity.class);
			String currentCity = addressView.getText().toString().trim();
			intent.putExtra("city", currentCity);
			startActivityForResult(intent, 111);
			break;
		case R.id.teacher_course:
			drawerLayout.openDrawer(Gravity.START);
			break;
		case R.id.teacher_type:
			// Each filter tab follows the same steps: highlight its text, change its arrow icon,
			// start the list's entry animation, then show the popup with that list.
			typeView.setTextColor(selectedColor);
			Drawable drawable = getResources().getDrawable(R.drawable.jinru_icon);
			typeView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_in_anim);
			typeList.startAnimation(animation);
			showPopup(typeView, typeIndex);
			break;
		case R.id.teacher_way:
			wayView.setTextColor(selectedColor);
			Drawable drawable2 = getResources().getDrawable(R.drawable.jinru_icon);
			wayView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable2, null);
			Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.pop_in_anim);
			wayList.startAnimation(animation2);
			showPopup(typeView, wayIndex);
			break;
		case R.id.teacher_area:
			areaView.setTextColor(selectedColor);
			Drawable drawable3 = getResources().getDrawable(R.drawable.jinru_icon);
			areaView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable3, null);
			Animation animation3 = AnimationUtils.loadAnimation(this, R.anim.pop_in_anim);
			areaList.startAnimation(animation3);
			showPopup(typeView, areaIndex);
			break;
		case R.id.teacher_price:
			priceView.setTextColor(selectedColor);
			Drawable drawable4 = getResources().getDrawable(R.drawable.jinru_icon);
			priceView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable4, null);
			Animation animation4 = AnimationUtils.loadAnimation(this, R.anim.pop_in_anim);
			priceList.startAnimation(animation4);
			showPopup(typeView, priceIndex);
			break;
		// A tap on the popup's background closes whichever filter is open: all four tabs go back
		// to normal colour and icon, and each visible list starts its exit animation.
		case R.id.popwindow:
			typeView.setTextColor(normalColor);
			wayView.setTextColor(normalColor);
			priceView.setTextColor(normalColor);
			areaView.setTextColor(normalColor);
			Drawable drawable5 = getResources().getDrawable(R.drawable.down);
			typeView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable5, null);
			wayView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable5, null);
			priceView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable5, null);
			areaView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable5, null);
			if (typeList.getVisibility() == View.VISIBLE) {
				Animation animation5 = AnimationUtils.loadAnimation(this, R.anim.pop_out_anim);
				typeList.startAnimation(animation5);
			}
			if (wayList.getVisibility() == View.VISIBLE) {
				Animation animation6 = AnimationUtils.loadAnimation(this, R.anim.pop_out_anim);
				wayList.startAnimation(animation6);
			}
			if (priceList.getVisibility() == View.VISIBLE) {
				Animation animation7 = AnimationUtils.loadAnimation(this, R.anim.pop_out_anim);
				priceList.startAnimation(animation7);
			}
			if (areaList.getVisibility() == View.VISIBLE) {
				Animation animation8 = AnimationUtils.loadAnimation(this, R.anim.pop_out_anim);
				areaList.startAnimation(animation8);
			}
			// Dismissal waits 500 ms, posted through the handler, so the exit animation can play
			// before the window goes away.
			handler.sendEmptyMessageDelayed(0, 500);
			break;
		}

	}

	/**
	 * 从数据库查询当前城市的经纬度，保存到MyApplication
	 */
	private void loadCityLatLngs() {
		String cityCode = MyApplication.getInstance().getCityCode();
		// Opens the file copied out by copyDatabaseFromAssets and looks up the row whose id equals
		// the current city code.
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(databaseDir + "dz.db", null);
		// 查询获得游标
		Cursor cursor = database.rawQuery("select * from areas where id=?", new String[] { cityCode });
		while (cursor.moveToNext()) {
			// Column Y is read as latitude and X as longitude. If several rows match, the last one
			// is kept; if none match, the stored LatLng stays as it was.
			String latStr = cursor.getString(cursor.getColumnIndexOrThrow("Y"));
			String lngStr = cursor.getString(cursor.getColumnIndexOrThrow("X"));
			Double lat = Double.valueOf(latStr);
			Double lng = Double.valueOf(lngStr);
			LatLng latLng = new LatLng(lat, lng);
			MyApplication.getInstance().setLatLng(latLng);
		}

	}

	@Override
	protected void onActivityResult(int arg0, int resultCode, Intent data) {
		super.onActivityResult(arg0, resultCode, data);
		// Only RESULT_OK is handled; any other result, such as the picker being cancelled, leaves
		// the city and filters unchanged.
		switch (resultCode) {
		case RESULT_OK:
			String cityName = data.getStringExtra("name");
			addressView.setText(cityName);
			loadCounties();
			// The area label and the county filter are reset because the areas shown belonged to
			// the previous city; loadCounties fetches the new city's list.
			areaView.setText("\u6388\u8bfe\u533a\u57df");
			map.remove("county");
			loadCityLatLngs();
			// Whichever view is showing, list or map, is replaced by a fresh instance of the same
			// kind so it picks up the new city.
			if (currentFragment instanceof MapFragment) {
				getSupportFragmentManager().beginTransaction().replace(R.id.teacher_container, new MapFragment())
						.commit();
			}
			if (currentFragment instanceof ItemFragment) {
				getSupportFragmentManager().beginTransaction().replace(R.id.teacher_container, new ItemFragment())
						.commit();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The clear button shows only while the query box has text.
		if (s.toString().isEmpty()) {
			clearButton.setVisibility(View.INVISIBLE);
		} else {
			clearButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.pop_list_type:
			// Position 0 drops the group_id_t filter. Any other position p sends typeItems.get(p -
			// 1)'s code; with the catch-all at 0, tapping position 1 sends the first loaded type.
			if (position == 0) {
				typeView.setText("\u6559\u5e08\u8eab\u4efd");
				map.remove("group_id_t");
			} else {
				typeView.setText(typeNames.get(position));
				// MapFragment.zoomLevel is set to the number of entries in the list, catch-all
				// included; three loaded types give a typeNames size of 4.
				MapFragment.zoomLevel = typeNames.size();
				Log.d("-----group_id_t-----", typeItems.get(position - 1).getP_code());
				map.put("group_id_t", typeItems.get(position - 1).getP_code());
			}
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_out_anim);
			typeList.startAnimation(animation);
			// The steps from here on are shared by all four cases: exit animation, dismissal after
			// 500 ms, tab returned to normal, selection stored in the adapter for highlighting,
			// and a new search from page 1.
			handler.sendEmptyMessageDelayed(0, 500);
			typeView.setTextColor(normalColor);
			Drawable drawable = getResources().getDrawable(R.drawable.down);
			typeView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			typeAdapter.selectedIndex = position;
			typeAdapter.notifyDataSetChanged();
			getTeacherList(map, this);
			break;
		case R.id.pop_list_way:
			if (position == 0) {
				wayView.setText("\u6388\u8bfe\u65b9\u5f0f");
				map.remove("class_way_id");
			} else {
				wayView.setText(wayNames.get(position));
				MapFragment.zoomLevel = wayNames.size();
				Log.d("-----class_way_id-----", wayItems.get(position - 1).getP_code());
				map.put("class_way_id", wayItems.get(position - 1).getP_code());
			}
			Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.pop_out_anim);
			wayList.startAnimation(animation2);
			handler.sendEmptyMessageDelayed(0, 500);
			wayView.setTextColor(normalColor);
			Drawable drawable2 = getResources().getDrawable(R.drawable.down);
			wayView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable2, null);
			wayAdapter.selectedIndex = position;
			wayAdapter.notifyDataSetChanged();
			getTeacherList(map, this);
			break;
		case R.id.pop_list_price:
			if (position == 0) {
				// The catch-all removes both price keys together, so a request never carries just
				// one bound.
				priceView.setText("\u4ef7\u683c\u533a\u95f4");
				map.remove("low_price");
				map.remove("high_price");
			} else {
				priceView.setText(priceNames.get(position));
				// Position p reads priceRanges.get(p - 1); position 2 sends low_price "100" and
				// high_price "200".
				map.put("low_price", priceRanges.get(position - 1).getLow_price());
				map.put("high_price", priceRanges.get(position - 1).getHigh_price());
				MapFragment.zoomLevel = priceRanges.size();
			}
			Animation animation3 = AnimationUtils.loadAnimation(this, R.anim.pop_out_anim);
			priceList.startAnimation(animation3);
			handler.sendEmptyMessageDelayed(0, 500);
			priceView.setTextColor(normalColor);
			Drawable drawable3 = getResources().getDrawable(R.drawable.down);
			priceView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable3, null);
			priceAdapter.selectedIndex = position;
			priceAdapter.notifyDataSetChanged();
			getTeacherList(map, this);
			break;
		case R.id.pop_list_area:
			if (position == 0) {
				areaView.setText("\u6388\u8bfe\u533a\u57df");
				map.remove("county");
			} else {
				areaView.setText(areaNames.get(position));
				// Choosing an area moves the stored map centre to that area's LatLng. If the map
				// is showing, it is rebuilt around the new point; the list view is left alone.
				LatLng latLng = latLngList.get(position - 1);
				MyApplication.getInstance().setLatLng(latLng);
				if (currentFragment instanceof MapFragment) {
					getSupportFragmentManager().beginTransaction().replace(R.id.teacher_container, new MapFragment())
							.commit();
				}
				MapFragment.zoomLevel = areaItems.size();
				// The county filter sends the chosen County's id, taken from areaItems at the same
				// position - 1 offset.
				map.put("county", areaItems.get(position - 1).getId());
			}
			Animation animation4 = AnimationUtils.loadAnimation(this, R.anim.pop_out_anim);
			areaList.startAnimation(animation4);
			handler.sendEmptyMessageDelayed(0, 500);
			areaView.setTextColor(normalColor);
			Drawable drawable4 = getResources().getDrawable(R.drawable.down);
			areaView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable4, null);
			areaAdapter.selectedIndex = position;
			areaAdapter.notifyDataSetChanged();
			getTeacherList(map, this);
			break;

		default:
			break;
		}

	}

	ListView areaList;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 0 is the only one handled; it dismisses the popup window showPopup created
			// most recently.
			switch (msg.what) {
			case 0:
				popupWindow.dismiss();
				break;

			default:
				break;
			}
		};
	};

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Reacts only to the key-down of Enter, so one press does not search twice on down and up.
		if ((keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {
			InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
			// Hides the soft keyboard using the window token of whichever view has focus, which
			// should be the query box that received the key.
			manager.hideSoftInputFromWindow(TeacherActivity.this.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			String ed = queryEdit.getText().toString().trim();
			// A non-empty trimmed query becomes the name filter; an empty one removes it, so
			// searching with a blank box clears any earlier name filter.
			if (!ed.isEmpty()) {
				map.put("name", ed);
			} else {
				map.remove("name");
			}
			getTeacherList(map, this);
		}
		// Returning false leaves the key event unconsumed, so the EditText still handles Enter in
		// its own way.
		return false;
	}

}
