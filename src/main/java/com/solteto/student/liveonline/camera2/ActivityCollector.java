/*
 * Keeps one shared stack of activities that callers register and unregister, so that close() can
 * finish all of them in one call. getInst builds the shared instance on first use, checking twice
 * around a class lock so that two threads do not both create it. openCamera starts CameraActivity
 * from any given context.
 */
package com.solteto.student.liveonline.camera2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Stack;

public class ActivityCollector {
	private Stack<Activity> activities;
	private static ActivityCollector instance;

	public ActivityCollector() {
		activities = new Stack<Activity>();
	}

	public static ActivityCollector getInst() {
		if (instance == null) {
			synchronized (ActivityCollector.class) {
				if (instance == null) {
					instance = new ActivityCollector();
				}
			}
		}
		return instance;
	}

	public void openCamera(Context context) {
	    Intent intent = new Intent(context, CameraActivity.class);
	    context.startActivity(intent);
	}

	public void close() {
		for (Activity act : activities) {
			// Each finish is wrapped so that one throwing activity does not stop the rest; the
			// stack is emptied afterwards, so a second close does nothing until activities are
			// added again.
			try {// 避免崩溃
				act.finish();
			} catch (Exception e) {
			}
		}
		activities.clear();
	}

	public void addActivity(Activity act) {
		activities.add(act);
	}

	public void removeActivity(Activity act) {
		activities.remove(act);
	}

}
