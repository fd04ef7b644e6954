/*
 * Subclasses get bus events only between onResume and onPause, when the activity registers and
 * then unregisters itself.
 */
package com.solteto.student.activity;

import android.view.View;

import com.solteto.student.utils.BusProvider;

/**
 * otto 基类，该类统一对otto进行注册和注销
 */
public class OttoBaseActivity extends BaseActivity {

	@Override
	protected void onResume() {
		super.onResume();
		BusProvider.getBusInstance().register(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		BusProvider.getBusInstance().unregister(this);
	}

	/**
	 * The unchecked cast fails at the caller's assignment if the view's type differs.
	 */
	protected <T extends View> T findView(int id) {
		return (T) findViewById(id);
	}
}
