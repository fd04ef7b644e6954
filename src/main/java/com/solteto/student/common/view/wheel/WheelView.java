/*
 * A NumberPicker used as a scroll wheel. setAdapter turns the adapter's items into displayed
 * strings for values 0..n-1, so the picked value is the item index. The picker's single
 * value-change callback is forwarded to every listener added with addChangingListener.
 */
package com.solteto.student.common.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器（基于系统的 NumberPicker）：显示适配器的各项，getCurrentItem 为选中项下标。
 */
public class WheelView extends NumberPicker {

	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Keeps the picker's inner text field from taking focus, so items cannot be typed over.
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		setOnValueChangedListener(new OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				for (OnWheelChangedListener listener : listeners) {
					listener.onChanged(WheelView.this, oldVal, newVal);
				}
			}
		});
	}

	public void setAdapter(ArrayWheelAdapter<?> adapter) {
		String[] values = new String[adapter.getItemsCount()];
		for (int i = 0; i < values.length; i++) {
			values[i] = adapter.getItem(i);
		}
		// The old labels are cleared before the range changes, so they are never indexed with the
		// new range. An empty adapter leaves the range at 0..0 with no labels.
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(Math.max(values.length - 1, 0));
		setDisplayedValues(values.length > 0 ? values : null);
		setValue(0);
	}

	public int getCurrentItem() {
		return getValue();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}
}
