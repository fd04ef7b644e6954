/*
 * One page of the first-launch guide pager. The position stored by getFragment picks one of four
 * images. Only the last page shows a button, which records the guide as seen and opens the home
 * screen.
 */
package com.solteto.student.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import net2.AppPrefs;

import com.solteto.student.R;
import com.solteto.student.activity.HomePagerActivity;
import com.solteto.student.activity.SplashActivity;

public class SplashViewPagerFragment extends Fragment {
    private static final String POSITION_KEY = "position";

    private ImageView imageView;
    private Button button;

    /**
     * The page count comes from this array's length; the button logic treats index length - 1 as
     * the final page.
     */
    private int[] splashImages = {R.drawable.splash_a, R.drawable.splash_b,
            R.drawable.splash_c, R.drawable.splash_d};

    public static SplashViewPagerFragment getFragment(int postion) {
        SplashViewPagerFragment fragment = new SplashViewPagerFragment();

        Bundle bundle = new Bundle();

        bundle.putInt(POSITION_KEY, postion);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splashviewpager,
                container, false);

        imageView = (ImageView) view
                .findViewById(R.id.fragment_splash_viewpager_iv);
        button = (Button) view
                .findViewById(R.id.fragment_splash_viewpager_btn);

        int postion = getArguments().getInt(POSITION_KEY);

        // Position must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException here.
        imageView.setImageResource(splashImages[postion]);

        // With four images this is position 3; every earlier page hides the button.
        if (postion == splashImages.length - 1) {
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // 存储记录，指定不再显示引导页
                    AppPrefs.setData(getActivity(), "FirstStart", "ok");
                    //指定引导版本
                    AppPrefs.setData(getActivity(), "VersionGuideView", SplashActivity.guideVersion);

                    startActivity(new Intent(getActivity(), HomePagerActivity.class));
                    // Finishing the host activity removes it from the back stack, so Back from the
                    // home screen does not return to the guide.
                    getActivity().finish();
                }
            });
        } else {
            button.setVisibility(View.GONE);
        }

        return view;
    }
}
