/*
 * MultipleCanvasView subclass whose only addition is a way to place a question image, fetched
 * through ImageLoader with AppConfig.plainImageOptions, underneath the other children. Both
 * constructors pass everything straight to the parent.
 */
package com.solteto.student.publicjob.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solteto.student.commom.AppConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class SmartPenCanvasView extends MultipleCanvasView {


    public SmartPenCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public SmartPenCanvasView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * 通过imageLoader插入图片
     */
    public ImageView insertQuestionPhoto(String imagePath, ImageLoadingListener loadingListener) {
        // Index 0 puts the image first among the children, below anything added later. ImageLoader
        // fills it asynchronously and reports progress to loadingListener, and the returned view
        // lets the caller size or position it.
        ImageView photoView = new ImageView(getContext());
        ImageLoader.getInstance().displayImage(imagePath, photoView, AppConfig.plainImageOptions, loadingListener);
        addView(photoView, 0);
        return photoView;
    }


}
