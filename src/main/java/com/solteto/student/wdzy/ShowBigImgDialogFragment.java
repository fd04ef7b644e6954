/*
 * Shows a full-screen dialog that pages through images given as a JSON array of paths, opening on
 * a chosen index, with a row of dot indicators and a back button. newInstance stores the JSON and
 * the start index in the arguments, and onCreate reads them back. onCreateView parses the paths,
 * builds one ShowBigImgFragment per non-empty path and one indicator per page, and then attaches
 * an adapter over the shared fragments list. The page listener relies on fragments and
 * indicatorViews staying index-aligned. onStart widens the window to the screen width.
 */
package com.solteto.student.wdzy;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.publicjob.ShowBigImgFragment;

import java.util.ArrayList;
import java.util.List;

public class ShowBigImgDialogFragment extends DialogFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String imagesJson;
    List<Fragment> fragments=new ArrayList<>();
    private int initialPosition;
    private LinearLayout indicatorLayout;
    private List<ImageView> indicatorViews=new ArrayList<>();
    ViewPager viewPager;
    ImageView backButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style is set before super builds the dialog, so the dialog is created with the
        // full-screen, no-title theme.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 JSON array of image paths.
     * @param param2 Index of the image shown first.
     * @return A new instance of fragment ShowBigImgDialogFragment.
     */
    public static ShowBigImgDialogFragment newInstance(String param1, int param2) {
        ShowBigImgDialogFragment fragment = new ShowBigImgDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ShowBigImgDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            imagesJson = getArguments().getString(ARG_PARAM1);
            // Falls back to index 0 when no start index was stored.
            initialPosition = getArguments().getInt(ARG_PARAM2,0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A color of 0 is fully transparent, so only the inflated layout is visible behind the
        // pages.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.dialog_wdzy_show_big_imgs, container, false);
        viewPager= (ViewPager) view.findViewById(R.id.vp);
        indicatorLayout= (LinearLayout) view.findViewById(R.id.indicator);
        backButton= (ImageView)  view.findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Highlights the new page and resets both neighbours, because a single swipe can
                // only come from an adjacent page; for example, moving from 2 to 3 resets dots 2
                // and 4. The bounds checks skip neighbours that do not exist at either end.
                indicatorViews.get(position).setImageResource(R.drawable.y_ss);
                if (position-1>-1){
                    indicatorViews.get(position-1).setImageResource(R.drawable.y_nn);
                }
                if (position+1<fragments.size()){
                    indicatorViews.get(position+1).setImageResource(R.drawable.y_nn);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Empty paths are dropped, so the page count, the indicator count and the adapter count
        // all follow the filtered list rather than the raw JSON array.
        List<String> pictures = JSON.parseArray(imagesJson, String.class);
        for (String each:pictures){
            if(!"".equals(each)){
                fragments.add(ShowBigImgFragment.newInstance(each,""));
            }
        }
        // The bitmap is decoded only to size each indicator: its width plus 10 pixels for spacing,
        // and its own height.
        Bitmap bitmap= BitmapFactory.decodeResource(getResources(),R.drawable.y_nn);
        for (int i=0;i<fragments.size();i++){
            ImageView imageView=new ImageView(getContext());
            ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(bitmap.getWidth()+10, bitmap.getHeight());
            imageView.setLayoutParams(layoutParams);
            // The starting page's dot is highlighted here, since the page listener only updates
            // dots when the page changes.
            if (i==initialPosition){
                imageView.setImageResource(R.drawable.y_ss);
            }else {
                imageView.setImageResource(R.drawable.y_nn);
            }

            indicatorViews.add(imageView);
            indicatorLayout.addView(imageView);
        }
        // Uses the child fragment manager because the page fragments live inside this dialog
        // fragment.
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
        // Jumps to the start page only after the adapter is set, since the pager has no pages
        // before that.
        viewPager.setCurrentItem(initialPosition);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Runs in onStart, once the dialog window exists; the width comes from the display
        // metrics, and the window's current height is kept.
        getDialog().getWindow().setLayout(dm.widthPixels,getDialog().getWindow().getAttributes().height);
    }
}
