/*
 * Builds a row of five orange dot indicators in the indicator layout; the dot bitmap is decoded
 * only to measure its size.
 */
package com.solteto.student.publicjob;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;

/**
 * 添加图片和语音信息
 */
public class ImageAndAudioActivity extends BaseActivity {
private LinearLayout indicatorLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_and_audio);
        initTitleBar("");
        indicatorLayout = (LinearLayout) findViewById(R.id.indicator);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_orange_small_circle);
        for(int i =0;i<5;i++){
            ImageView bt = new ImageView(this);
            // Each dot keeps its bitmap's height and gets 10 extra pixels of width as spacing; a
            // 12x12 dot gives 22x12 cells, so the row is 110 pixels wide.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(bitmap.getWidth()+10, bitmap.getHeight());
            bt.setLayoutParams(layoutParams);
            bt.setImageResource(R.drawable.ic_orange_small_circle);
            indicatorLayout.addView(bt);
        }
    }
}
