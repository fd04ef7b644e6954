/*
 * Hosts a ViewPager with two child fragments, an all-teachers list at index 0 and a favorites list
 * at index 1, linked to a tab strip, plus a right-side filter drawer. The favorites page is gated
 * on login: tab clicks and page selection send a logged-out user back to index 0 and start login
 * with request code 21. onActivityResult then refreshes the children by index. Otto events close
 * the drawer and show the chosen subject, or move a logged-out user back to index 0.
 */
package com.solteto.student.zhaolaoshi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import net2.StringUtils;

import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.BaseWebViewActivity;
import com.solteto.student.activity.login.UserLoginActivity;
import com.solteto.student.adapter.DepthPageTransformer;
import com.solteto.student.adapter.PagerAdapterWithTabs;
import com.solteto.student.commom.AppConfig;
import com.solteto.student.fragment.OttoBaseFragment;
import com.solteto.student.liveonline.activity.CrossWebViewPlayerActivity;
import com.solteto.student.liveonline.activity.TransitionPagerActivity;
import com.solteto.student.liveonline.activity.WebViewPlayerActivity;
import com.solteto.student.utils.PermissionHelper;
import com.solteto.student.view.PagerSlidingTabStrip;
import com.squareup.otto.Subscribe;

import event.ZhaoLaoShiFilterEvent;

import java.util.ArrayList;
import java.util.List;

public class ZhaoLaoShiFragment extends OttoBaseFragment {

	/**
	 * Bundle keys under which newInstance stores its two strings; onCreate reads them back into
	 * mParam1 and mParam2.
	 */
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	// tab 标题
	String[] titles = { "在线老师", "我的收藏" };
	private DrawerLayout drawerLayout;
	private String mParam1;
	private String mParam2;
	private PagerSlidingTabStrip tabs;
	private DisplayMetrics displayMetrics;
	private ViewPager viewPager;
	private ImageView backCloseBtn;
	private TextView testNetTv;
	// 帮助
	private TextView helpTipsTv;
	/**
	 * Filled in onCreateView with AllTeacherFragment then MyTeacherFragment; that order must match
	 * titles and the index-based casts in onActivityResult, or those casts throw
	 * ClassCastException.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	// 打开侧滑筛选
	private TextView filterTv;

	public static ZhaoLaoShiFragment newInstance(String param1, String param2) {
		ZhaoLaoShiFragment fragment = new ZhaoLaoShiFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are absent when the fragment is created without newInstance; both params then
		// stay null and reach the children as null.
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_zhao_lao_shi, container,
				false);
		testNetTv = (TextView) view.findViewById(R.id.tv_test_net);
		testNetTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = null;
				// Below API 23 the cross player is used, otherwise WebViewPlayerActivity; the two
				// branches cover every level, so intent is never null at putExtra.
				if (Build.VERSION.SDK_INT < 23) {
					intent = new Intent(getActivity(),
							CrossWebViewPlayerActivity.class);
				} else if (Build.VERSION.SDK_INT >= 23) {
					intent = new Intent(getActivity(), WebViewPlayerActivity.class);
				}
				// With a logged-in user the uid query value is the user's id; otherwise the device
				// id fills both eid and uid.
				if (MyApplication.getInstance().getCurrentUser() != null) {
					String string = MyApplication.getInstance().getCurrentUser()
							.getId();
					intent.putExtra(
							"domain",
							"https://st.tutor.example:9901/demos/stuOld_test.html?eid="
									+ StringUtils.getMagicDeviceID()
									+ "&uid="
									+ string
									+ "#999");
				} else {
					intent.putExtra(
							"domain",
							"https://st.tutor.example:9901/demos/stuOld_test.html?eid="
									+ StringUtils.getMagicDeviceID() + "&uid="
									+ StringUtils.getMagicDeviceID() + "#999");
				}
				startActivity(intent);
			}
		});
		helpTipsTv = (TextView) view.findViewById(R.id.help_tips);
		helpTipsTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String string = "http://www.tutor.example/mobile/pageview/help/4";
				BaseWebViewActivity.webViewShare(getActivity(), string, true);
			}
		});
		tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		filterTv = (TextView) view.findViewById(R.id.filter_tv);
		viewPager = (ViewPager) view.findViewById(R.id.vp);
		fragments.add(AllTeacherFragment.newInstance(mParam1, mParam2));
		fragments.add(MyTeacherFragment.newInstance(mParam1, mParam2));
		// The true argument reverses the drawing order of pages during the transform.
		viewPager.setPageTransformer(true, new DepthPageTransformer());
		viewPager.setAdapter(new PagerAdapterWithTabs(getChildFragmentManager(), fragments, titles));
		backCloseBtn = (ImageView) view.findViewById(R.id.back_close_btn);
		backCloseBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});
		tabs.setViewPager(viewPager);
		displayMetrics = getResources().getDisplayMetrics();
		AppConfig.setTabsValue(tabs, displayMetrics);
		drawerLayout = (DrawerLayout) view.findViewById(R.id.drawerlayout);
		// 筛选
		filterTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens the drawer from the right edge; onPageSelected locks it closed while the
				// favorites page is shown.
				drawerLayout.openDrawer(Gravity.RIGHT);
			}
		});
		tabs.setTabonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Logged out: stay on index 0 and start login with request 21, whose result
				// onActivityResult handles; logged in: move to the favorites page.
				if (!MyApplication.getInstance().isLoad()) {
					viewPager.setCurrentItem(0);
					Intent intent1 = new Intent(getActivity(),
							UserLoginActivity.class);
					startActivityForResult(intent1, 21);
				} else {
					viewPager.setCurrentItem(1);
				}
			}
		});

		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				// Page 0 shows the filter label and lets the drawer open. Page 1 hides the label
				// and locks the drawer closed, and for a logged-out user it jumps back to 0 and
				// starts login.
				if (arg0 == 0) {
					filterTv.setVisibility(View.VISIBLE);
					drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
				}
				if (arg0 == 1) {
					filterTv.setVisibility(View.GONE);
					drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
					if (!MyApplication.getInstance().isLoad()) {
						viewPager.setCurrentItem(0);
						Intent intent1 = new Intent(getActivity(),
								UserLoginActivity.class);
						startActivityForResult(intent1, 21);
					}
				}
			}
		});
		return view;
	}

	@Subscribe
	public void foo(ZhaoLaoShiFilterEvent zhaoLaoShiFilter) {
		// A chosen filter closes any open drawer and shows the event's subject name as the filter
		// label text.
		drawerLayout.closeDrawers();
		filterTv.setText(zhaoLaoShiFilter.getSubjectName());
	}

	@Subscribe
	public void myShow(event.ZhaoLaoShiRefreshEvent zhaoLaoShi) {
		// The event is ignored when detached, logged in, or before the pager exists; only a
		// logged-out user is moved back to the all-teachers page.
		if (getActivity() == null || MyApplication.getInstance().isLoad()
				|| viewPager == null) {
			return;
		}
		viewPager.setCurrentItem(0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 21 is judged by login state, not resultCode, so a cancelled login changes
		// nothing; after a successful login the favorites list is refreshed and shown.
		if (requestCode == 21 && MyApplication.getInstance().isLoad()) {
			((MyTeacherFragment) fragments.get(1)).refresh();
			viewPager.setCurrentItem(1);
		}
		// Codes 11 and 12 act only on RESULT_OK. 11 calls changeCollect on the all list and
		// refreshes favorites; 12 refreshes the all list and calls cancleCollect on favorites.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 11) {
				((AllTeacherFragment) fragments.get(0)).changeCollect();
				((MyTeacherFragment) fragments.get(1)).refresh();
			}
			if (requestCode == 12) {
				((AllTeacherFragment) fragments.get(0)).refresh();
				((MyTeacherFragment) fragments.get(1)).cancleCollect();
			}
		}
	}

	private void callPhone() {
		// ACTION_CALL dials directly and needs the CALL_PHONE permission; here it is reached only
		// from the granted branch for request 19.
		Intent intent = new Intent(Intent.ACTION_CALL,
				Uri.parse("tel:" + ZhaoLaoShiActivity.homeworkSquare));
		startActivity(intent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 101) {
			// Every result for request 101 must be granted; the first denial shows a toast, calls
			// jumpPermissionPage and stops. An empty result array passes the loop and starts the
			// page.
			for (int i = 0; i < grantResults.length; i++) {
				if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(getActivity(), "请授予录音，拍照等权限",
							Toast.LENGTH_LONG).show();
					PermissionHelper permissionHelper = new PermissionHelper(
							getActivity());
					permissionHelper.jumpPermissionPage();
					return;
				}
			}
			Intent intent = new Intent(getActivity(),
					TransitionPagerActivity.class);
			// mParam1 from the arguments is forwarded as homework_id.
			intent.putExtra("homework_id", mParam1);
			startActivity(intent);
		}
		if (requestCode == 19) {
			// Only the first result is checked, and an empty array counts as refusal.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Permission Granted
				callPhone();
			} else {
				Toast.makeText(getActivity(), "您拒绝拨打电话", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
}
