/*
 * A dialog that shows a view supplied by the caller, fills the screen width, and can close when
 * the user taps outside it. The view is attached only in onCreate, which runs once when the dialog
 * is first shown, so setView must be called before that to have any effect. onCreate then sizes
 * the window from the display metrics of the hosting activity.
 */
package com.solteto.student.pay.payui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.solteto.student.R;

//alert window
public class ViewDialog extends Dialog {

    private android.view.View view;
   
    Activity acticity;
    
    /**
     * Defaults to true, so the dialog cancels on an outside tap unless the four-argument
     * constructor or the setter turns this off.
     */
    private boolean outSideTouch = true;

	public ViewDialog(Activity context, android.view.View view) {
        super(context, R.style.MyDialog);
        acticity = context;
        this.view = view;
    }
    
    public ViewDialog(Activity context, android.view.View view, int resId) {
        super(context, resId);
        acticity = context;
        this.view = view;
    }
    
    public ViewDialog(Activity context, android.view.View view, int resId, boolean isOutSide) {
        super(context, resId);
        acticity = context;
        this.view = view;
        this.outSideTouch = isOutSide;
    }
    

    
    public android.view.View getView() {
        return view;
    }

    public void setView(android.view.View view) {
        this.view = view;
    }

    public boolean isOutSideTouch() {
		return outSideTouch;
	}

	public void setOutSideTouch(boolean outSideTouch) {
		this.outSideTouch = outSideTouch;
	}

	/**
	 * These two constructors set neither view nor acticity, and onCreate reads both of them.
	 */
	public ViewDialog(Context context) {
        this(context, 0);
    }
	public ViewDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view);

		this.setCanceledOnTouchOutside(outSideTouch); 
		
		DisplayMetrics dm = new DisplayMetrics(); 
		acticity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		
		// The window width matches the screen and the height leaves 60 pixels free; on a 1080x1920
		// display the window becomes 1080x1860.
		WindowManager.LayoutParams attr = getWindow().getAttributes();
		attr.width = screenWidth;
		attr.height = screenHeight - 60;
		getWindow().setAttributes(attr);

	}
}
