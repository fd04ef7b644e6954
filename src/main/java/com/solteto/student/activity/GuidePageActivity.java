package com.solteto.student.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solteto.student.R;
import com.solteto.student.fragment.SplashViewPagerFragment;

public class GuidePageActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private ImageView[] dots = new ImageView[4];
    private LinearLayout waveLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_page);

        dots[0] = (ImageView) findViewById(R.id.guide_page_iv1);
        dots[1] = (ImageView) findViewById(R.id.guide_page_iv2);
        dots[2] = (ImageView) findViewById(R.id.guide_page_iv3);
        dots[3] = (ImageView) findViewById(R.id.guide_page_iv4);
        waveLayout = (LinearLayout) findViewById(R.id.ll_wave);

        viewPager = (ViewPager) findViewById(R.id.activity_guide_page);
        viewPager.setAdapter(new GuidePagerAdapter(
                getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(this);

    }

    // Keys, including back, are not passed on to the default handling.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return false;
        } else {
            return false;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 3) {
            waveLayout.setVisibility(View.INVISIBLE);
        } else {
            waveLayout.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < dots.length; i++) {
            if (i == position) {
                switch (position) {
                    case 0:
                        dots[i].setImageResource(R.drawable.wave_1);
                        break;
                    case 1:
                        dots[i].setImageResource(R.drawable.wave_2);
                        break;
                    case 2:
                        dots[i].setImageResource(R.drawable.wave_3);
                        break;
                    default:
                        break;
                }
            } else {
                dots[i].setImageResource(R.drawable.wave_n);
            }
        }

    }

    class GuidePagerAdapter extends FragmentPagerAdapter {

        public GuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return SplashViewPagerFragment.getFragment(position);
        }

        @Override
        public int getCount() {
            return dots.length;
        }
    }

}
