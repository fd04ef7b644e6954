/*
 * Keeps this fragment registered on the BusProvider bus only between onResume and onPause, so
 * subclasses receive events only while resumed.
 */
package com.solteto.student.fragment;

import com.solteto.student.utils.BusProvider;

public class OttoBaseFragment extends BaseFragment {
    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getBusInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getBusInstance().unregister(this);
    }
}
