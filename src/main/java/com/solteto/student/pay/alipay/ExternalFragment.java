/*
 * Inflates the pay_external layout and adds no behaviour of its own.
 */
package com.solteto.student.pay.alipay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solteto.student.R;

public class ExternalFragment extends Fragment{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// false: the fragment manager attaches the view itself.
		View view = inflater.inflate(R.layout.pay_external, container,false);
		return view;
	}
	

}
