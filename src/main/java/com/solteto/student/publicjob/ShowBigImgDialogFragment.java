/*
 * Shows the images of the hosting PublishWorkActivity full-screen in a swipeable pager, one
 * ShowBigImgFragment per non-empty path. It reads imagePaths and currentPicPosition directly from
 * that activity. When it is hosted by any other activity, the pager has no pages and is set to
 * index 0.
 */
package com.solteto.student.publicjob;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.solteto.student.R;

import java.util.ArrayList;
import java.util.List;

public class ShowBigImgDialogFragment extends DialogFragment {
    ViewPager viewPager;
    List<Fragment> fragments = new ArrayList<>();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The full-screen, title-less theme must be set before super.onCreateDialog builds the
        // dialog, or it has no effect on it.
        setStyle(DialogFragment.STYLE_NORMAL,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A colour of 0 is fully transparent, so only the inflated layout is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.dialog_publish_job_show_big_imgs,container,false);
        viewPager = (ViewPager) view.findViewById(R.id.vp);
        int curPosition = 0;
        List<String> paths = new ArrayList<>();
        if (this.getActivity() instanceof PublishWorkActivity) {

            curPosition =((PublishWorkActivity)this.getActivity()).currentPicPosition;
            paths = ((PublishWorkActivity)this.getActivity()).imagePaths;

        }
        for(String str:paths) {
            // Empty path strings get no page. curPosition still indexes the unfiltered list.
            if (!"".equals(str)) {
                fragments.add(ShowBigImgFragment.newInstance(
                        str,
                        ""
                ));
            }
        }

        // Each pager page is a child fragment held in the fragments list, and the page count
        // follows that list's size.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.setCurrentItem(curPosition);

        return view;
    }
}
