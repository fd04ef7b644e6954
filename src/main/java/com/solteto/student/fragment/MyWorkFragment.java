/*
 * Hosts a tabbed work area whose content pane starts with the course list. onCreateView swaps a
 * new MyCourseFragment into the child container, then finds the radio group and makes this
 * fragment its check listener, so tab changes arrive in onCheckedChanged. When state is saved it
 * copies account status flags from the host activity into the Bundle.
 */
package com.solteto.student.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.solteto.student.R;
import com.solteto.student.activity.HomePagerActivity;

public class MyWorkFragment extends Fragment implements RadioGroup.OnCheckedChangeListener{
	private RadioGroup tabGroup;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mywork, container,false);
		// Runs before findViews; this is safe since the transaction targets the container by id
		// and is committed asynchronously. Each new view gets a fresh course fragment.
		showFragment(new MyCourseFragment());
		findViews(view);
		setupListeners();
		return view;
	}
	
	private void setupListeners() {
		tabGroup.setOnCheckedChangeListener(this);
		
	}
	
	private void findViews(View view){
		tabGroup = (RadioGroup)view.findViewById(R.id.fragment_work_rg);
	}
	
	private void showFragment(Fragment fragment) {
		// The child fragment manager ties the nested fragment to this fragment's lifecycle instead
		// of the activity's.
		FragmentTransaction mTransaction = getChildFragmentManager().beginTransaction();
		// Replace current fragment with the argument fragment
		mTransaction.replace(R.id.fragment_work_container, fragment);
		// Execute
		mTransaction.commitAllowingStateLoss();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
        // The host must be HomePagerActivity or the casts throw. Only one flag is saved, and
        // conflicted wins when both hold.
        super.onSaveInstanceState(outState);
        //记录账号冲突或账号被移除的状态
        if(((HomePagerActivity) getActivity()).conflicted){
            outState.putBoolean("isConflict", true);
        }else if(((HomePagerActivity) getActivity()).getCurrentAccountRemoved()){
            outState.putBoolean("account_removed", true);
        }
	}

}
