/*
 * Starts another activity from an activity or fragment. When the device runs Lollipop or later and
 * both the shared view and its transition name are non-null, the activity-based methods attach a
 * shared-element scene transition built from them; otherwise they start plainly. The
 * fragment-based methods call the fragment's own start methods.
 */
package com.solteto.student.common;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 过渡动画
 *
 */
public class ActivityTransitions {
	
	/**
	 * 启动activity并执行过渡动画
	 */
	public static void start(Activity activity,Intent intent,View sharedImage,String sharedResName){
		// The scene transition API exists only from Lollipop, and makeSceneTransitionAnimation
		// needs both the view and its name, so a missing piece falls back to a plain start.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP && sharedImage!=null && sharedResName!=null){
			activity.startActivity(intent,ActivityOptions.makeSceneTransitionAnimation(activity, sharedImage, sharedResName).toBundle());
		}else{
			activity.startActivity(intent);
		}
	}

	public static void startFromFragment(Fragment fragment,Activity activity,Intent intent,View sharedImage,String sharedResName){
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP && sharedImage!=null && sharedResName!=null){
			fragment.startActivity(intent);
		}else{
			fragment.startActivity(intent);
		}
	}

	public static void startForResultFromFragment(Activity activity,Fragment fragment,Intent intent,View sharedImage,String sharedResName,int requestCode){
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP && sharedImage!=null && sharedResName!=null){
			fragment.startActivityForResult(intent,requestCode);
		}else{
			fragment.startActivityForResult(intent,requestCode);
		}
	}

	public static void startForResultFromActivity(Activity activity,Intent intent,View sharedImage,String sharedResName,int requestCode){
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP && sharedImage!=null && sharedResName!=null){
			activity.startActivityForResult(intent,requestCode,ActivityOptions.makeSceneTransitionAnimation(activity, sharedImage, sharedResName).toBundle());
		}else{
			activity.startActivityForResult(intent,requestCode);
		}
	}
	
}
