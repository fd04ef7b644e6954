/*
 * WheelView calls this with the old and new item index after the wheel turns.
 */
package com.solteto.student.common.view.wheel;

/** Told when the chosen item of a WheelView changes. */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
