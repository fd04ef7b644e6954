/*
 * Walks the user down a four-level picker (province, city, county, school), with each level a
 * SchoolFragment swapped into the R.id.fl container. Fragments report taps through select() and
 * report the level on screen through wichLevelIsShowing(). Provinces come from a JSON intent
 * extra, and cities and counties from JSON trees cached in AppPrefs. Schools are fetched per
 * county through AreaApi. A picked or manually typed school is either posted to the server with
 * SoltetoApi (first launch) or handed back to the caller as result extras.
 */
package com.solteto.student.activity.person.data;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import net2.AppPrefs;
import net2.AreaApi;
import net2.SoltetoApi;
import net2.JsonResponseCallback;
import net2.JsonUtils;

import com.solteto.student.R;
import com.solteto.student.BaseUtils.json.school.JsonRegion;
import com.solteto.student.BaseUtils.json.school.JsonTree;
import com.solteto.student.BaseUtils.json.school.Region;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.activity.UpdateActivity;
import com.solteto.student.commom.CommonEnum;
import com.solteto.student.fragment.SchoolFragment;
import com.solteto.student.utils.DialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragments call select() with their own level number (1 to 4) and the tapped row index, so each
 * index is read from the list that fed that level's fragment.
 */
public class SchoolActivity extends BaseActivity implements SchoolFragment.RegionSelectListener
{

	private LinearLayout backLayout;
	private TextView toolText, infoText;
	private List<Region> provinceList;
	private List<Region> cityList;
	private List<Region> countyList;
	private List<Region> schoolList;

	/**
	 * cityMap maps a province ID to its cities, and countyMap maps a city ID to its counties;
	 * select() reads both by the ID picked one level up.
	 */
	private Map<String, List<Region>> cityMap;
	private Map<String, List<Region>> countyMap;

	SchoolFragment provinceFragment;
	private SchoolFragment cityFragment, countyFragment,
			schoolFragment;

	private int currentLevel;

	private String provinceId, cityId, countyId;
	/**
	 * cityName starts empty so the header-joining expressions leave out both the separator and the
	 * city until a city is actually picked.
	 */
	private String provinceName, cityName = "", countyName = "";
	private String tarType;
	private String provinceStr;

	private RelativeLayout searchLayout;// 搜索布局
	private EditText searchEditText;// 搜索text
	private ImageButton clearButton;// 清除内容按钮

	/**
	 * Set by onKeyDown and cleared by the next wichLevelIsShowing call, so the header is rebuilt
	 * only after a back-navigation.
	 */
	private boolean titlePending; //返回事件标记
	
	/**
	 * Set when the launching intent carries a "first" extra. It makes a school pick submit to the
	 * server instead of returning a result, and it blocks back at the province level.
	 */
	private boolean firstLaunch = false;//判断是否为第一次登陆
	public static final int REQUEST_CODE_SCHOOL = 10;

	public static final String EXTRA_OLD_SCHOOL_NAME = "oldSchoolName";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school);
		
		backLayout = (LinearLayout) this
				.findViewById(R.id.title_back_ll);
		backLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// backButton is not declared in this class, so this assigns a field inherited from the
		// superclass.
		backButton = (ImageView) this
				.findViewById(R.id.title_back_iv);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		toolText = (TextView) this.findViewById(R.id.title_tool_iv);
		toolText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens UpdateActivity for manual entry; onActivityResult handles whatever it
				// returns.
				Intent intent = new Intent();
				intent.setClass(SchoolActivity.this, UpdateActivity.class);
				intent.putExtra("type", "所属学校");
				startActivityForResult(intent, REQUEST_CODE_SCHOOL);
			}
		});

		infoText = (TextView) this.findViewById(R.id.info_tv);
		// The assignment seeds provinceName as well, so header rebuilds have a province name
		// before any province is tapped.
		infoText.setText(provinceName = "北京");

		searchLayout = (RelativeLayout) this.findViewById(R.id.school_search);
		searchEditText = (EditText) this.findViewById(R.id.school_editText);
		searchEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				if (arg0.length()>0) {
					clearButton.setVisibility(View.VISIBLE);
				}else {
					clearButton.setVisibility(View.INVISIBLE);
				}
				// Filters the school list on every keystroke. The search box is shown only at
				// level 4, which is also when schoolFragment has been created.
				schoolFragment.search(arg0.toString());
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
		clearButton = (ImageButton) this.findViewById(R.id.school_clear);
		clearButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				searchEditText.getText().clear();
				//软件盘收起
				resetResourceConfiguration();
				//恢复搜索结果
				schoolFragment.search("");
			}
		});

		// The extra key is read exactly as spelled; the caller must use the same key.
		provinceStr = this.getIntent().getStringExtra("proviceStr");
		
		if (this.getIntent().getStringExtra("first") != null) {
			firstLaunch = true;
			backLayout.setVisibility(View.GONE);
		}

		JsonRegion sregion = JsonUtils.getObject(provinceStr, JsonRegion.class);
		provinceList = sregion.getResults();
		// The province fragment is committed without a back-stack entry, so popping the stack can
		// never go below it.
		provinceFragment = new SchoolFragment(provinceList, 1);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fl, provinceFragment).commit();

		// Both trees are read from preferences under these keys and parsed once per onCreate,
		// before any select() call needs them.
		String city = AppPrefs.getData(this, "ACacheSchoolCity");
		JsonTree cityjt = JsonUtils.getObject(city, JsonTree.class);
		cityMap = cityjt.getResults();

		String county = AppPrefs.getData(this,
				"ACacheSchoolCounty");
		JsonTree countyjt = JsonUtils.getObject(county, JsonTree.class);
		countyMap = countyjt.getResults();
	}
	
	/**收起软键盘，用于清除内容后**/
	private void resetResourceConfiguration() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the window token of the currently focused view to dismiss the keyboard.
		inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void select(int level, int index) {
		currentLevel = level;
		switch (level) {
		case 1:// 省
			Region r = provinceList.get(index);
			provinceId = r.getRegion_id();
			provinceName = r.getRegion_name();
			infoText.setText(provinceList.get(index).getRegion_name());
			// For these four province IDs, the city level is skipped: counties are looked up under
			// the first city listed for the province.
			if ("110000".equals(provinceId) || "310000".equals(provinceId)
					|| "120000".equals(provinceId) || "500000".equals(provinceId)) {
				//如果是直辖市，则直接获取区，跳过市
				cityName = "";
				List<Region> temp = cityMap.get(provinceId);
				countyList = countyMap.get(temp.get(0).getRegion_id());
				countyFragment = new SchoolFragment(countyList, 3);

				showCountyFragment();
			} else if ("710000".equals(provinceId)
					|| "820000".equals(provinceId)
					|| "810000".equals(provinceId)) {
				//台湾、香港、澳门查找结果为空，请用户手动填写
				cityId = null;
				countyId = null;
				Toast.makeText(this, "查找结果为空，请您手动填写！", Toast.LENGTH_SHORT).show();
				toolText.setVisibility(View.VISIBLE);
			} else {

				cityList = cityMap.get(provinceId);

				cityFragment = new SchoolFragment(cityList, 2);
				showCityFragment();
			}
			break;
		case 2:// 市
			Region c = cityList.get(index);
			cityId = c.getRegion_id();
			cityName = c.getRegion_name();
			// Joins the parts with two spaces. With cityName "" the expression appends "" twice,
			// so "A" stays "A"; with cityName "B" it yields "A  B".
			infoText.setText(provinceName + ("".equals(cityName) ? cityName : "  ") + cityName);

			countyList = countyMap.get(cityId);
			countyFragment = new SchoolFragment(countyList, 3);

			showCountyFragment();
			break;
		case 3:// 区
			Region d = countyList.get(index);
			countyId = d.getRegion_id();
			countyName = d.getRegion_name();
			infoText.setText(provinceName + ("".equals(cityName) ? cityName : "  ") + cityName + "  " + countyName);

			
			// Schools load asynchronously, and the fragment is only created and pushed inside
			// onSuccess. No failure handler is overridden here.
			AreaApi.get_school_names(countyId, new JsonResponseCallback(this) {

				@Override
				public void onSuccess(String response) {
					JsonRegion sregion = JsonUtils.getObject(response,
							JsonRegion.class);
					schoolList = sregion.getResults();
					schoolFragment = new SchoolFragment(
							schoolList, 4);

					showSchoolFragment();
				}
			});
			break;
		case 4:// 校
			if (firstLaunch) {
				final ProgressDialog pd = DialogUtils.showProgressDialog(this);
				pd.setMessage("数据提交中，请稍等。。。");
				pd.show();
				
				Map<String, String> params = new HashMap<String, String>();
				// The school's name goes under "school_t" and its ID under unit_id, next to the
				// region IDs.
				params.put("school_t", schoolList.get(index).getSchool_name());
				fillRegionParams(params);
				params.put(UNIT_ID_KEY, schoolList.get(index).getSchool_id());
				updatePersonSchool(pd, params);
			} else {
				Region s = schoolList.get(index);
				s.getRegion_id();
				Intent intent = new Intent();
				intent.setClass(this, PersonActivity.class);
				intent.putExtra("content", s.getSchool_name());
				putRegionExtras(intent);
				intent.putExtra(UNIT_ID_KEY, schoolList.get(index).getSchool_id());
				// REQUEST_CODE_SCHOOL is passed as the result code, so the caller must compare
				// against that value.
				setResult(REQUEST_CODE_SCHOOL, intent);
				finish();
			}
			break;
		}
	}
	
	/**
	 * Chooses the city ID to send. For the four province IDs that skip the city level, no city was
	 * picked, so a fixed city ID is mapped from the province; otherwise the tapped cityId is used.
	 * putRegionExtras writes the same three values into an Intent instead.
	 */
	private void fillRegionParams(Map<String, String> params) {
		params.put(PROVINCE_KEY, provinceId);
		if ("110000".equals(provinceId) || "310000".equals(provinceId)
				|| "120000".equals(provinceId) || "500000".equals(provinceId)) {
			switch (provinceId) {
			case "110000":
				params.put(CITY_KEY, "110100");
				break;
			case "310000":
				params.put(CITY_KEY, "310100");
				break;
			case "120000":
				params.put(CITY_KEY, "120100");
				break;
			case "500000":
				params.put(CITY_KEY, "500100");
				break;
			}
		} else {
			params.put(CITY_KEY, cityId);
		}
		params.put(COUNTY_KEY, countyId);
	}

	public static final String PROVINCE_KEY = "province";
	public static final String CITY_KEY = "city";
	public static final String COUNTY_KEY = "county";
	public static final String UNIT_ID_KEY = "unit_id";
	private void putRegionExtras(Intent intent) {
		intent.putExtra(PROVINCE_KEY, provinceId);
		if ("110000".equals(provinceId) || "310000".equals(provinceId)
				|| "120000".equals(provinceId) || "500000".equals(provinceId)) {
			switch (provinceId) {
			case "110000":
				intent.putExtra(CITY_KEY, "110100");
				break;
			case "310000":
				intent.putExtra(CITY_KEY, "310100");
				break;
			case "120000":
				intent.putExtra(CITY_KEY, "120100");
				break;
			case "500000":
				intent.putExtra(CITY_KEY, "500100");
				break;
			}
		} else {
			intent.putExtra(CITY_KEY, cityId);
		}
		intent.putExtra(COUNTY_KEY, countyId);
	}
	private void updatePersonSchool(final ProgressDialog pd,
			Map<String, String> params) {
		// On success the result is set without data and the screen closes. On failure the dialog
		// closes but the picker stays open so the user can pick again.
		SoltetoApi.updatePersonData(params, new JsonResponseCallback(this) {

			@Override
			public void onSuccess(String response) {
				pd.dismiss();
				showToast("学校添加成功");
				setResult(REQUEST_CODE_SCHOOL);
				finish();
			}

			@Override
			public void onFailure(int errorNo) {
				// Any error code dismisses the dialog and shows the retry toast.
				showToast("学校添加失败，请重新添加");
				pd.dismiss();
			}
		});
	}
	
	//求用户当前在哪一层
	@Override
	public void wichLevelIsShowing(int level) {
		// Level 4 shows the search box and the manual-entry button; every other level hides both.
		if (level == 4) {
			//显示搜索框
			toolText.setVisibility(View.VISIBLE);
			searchLayout.setVisibility(View.VISIBLE);
		}else {
			//隐藏搜索框
			toolText.setVisibility(View.GONE);
			searchLayout.setVisibility(View.GONE);
		}
		
		if (titlePending) {
			titlePending = false;
			// Only levels 1 to 3 are rebuilt; level 4 is never reached by back-navigation because
			// it is the deepest level.
			switch (level) {
				case 1:
					infoText.setText(provinceName);
					break;
				case 2:
					infoText.setText(provinceName + ("".equals(cityName) ? cityName : "  ") + cityName);
					break;
				case 3:
					infoText.setText(provinceName + ("".equals(cityName) ? cityName : "  ") + cityName + "  " + countyName);
					break;
			}
		}
	}

	/**
	 * Each show method replaces the container and pushes a back-stack entry, so back returns one
	 * level. commitAllowingStateLoss lets commits made from network callbacks go through even
	 * after the activity's state has been saved.
	 */
	private void showCityFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fl, cityFragment);
		ft.addToBackStack(null);
		ft.commitAllowingStateLoss();
	}

	private void showCountyFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fl, countyFragment);
		ft.addToBackStack(null);
		ft.commitAllowingStateLoss();
	}
	
	private void showSchoolFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fl, schoolFragment);
		ft.addToBackStack(null);
		ft.commitAllowingStateLoss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-null data is accepted, whatever the request or result code.
		if (data != null) {
			if (firstLaunch) {
				final ProgressDialog pd = DialogUtils.showProgressDialog(this);
				pd.setMessage("数据提交中，请稍等。。。");
				pd.show();
				
				Map<String, String> params = new HashMap<String, String>();
				// The manual path sends the typed name and the region IDs but no unit_id.
				params.put("school_t", data.getStringExtra("content"));
				fillRegionParams(params);
				updatePersonSchool(pd, params);
			} else {
				Intent intent = new Intent();
				intent.setClass(this, PersonActivity.class);
				intent.putExtra("content", data.getStringExtra("content"));
				putRegionExtras(intent);
				setResult(REQUEST_CODE_SCHOOL, intent);
				finish();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of a back press counts. titlePending is set before the super
		// call pops the back stack, so the next wichLevelIsShowing refreshes the header.
		if (keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0) {
			titlePending = true;
			
			boolean isTopLevel = provinceFragment.isVisible();
			// On first launch, back at the province level is consumed with a toast so the user
			// cannot leave without choosing a school.
			if (isTopLevel && firstLaunch) {
				Toast.makeText(this, "请选择学校", Toast.LENGTH_SHORT).show();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
