/*
 * Wraps an array for a WheelView. The count is the array length, and each label is String.valueOf
 * of the element, so a null element shows as "null".
 */
package com.solteto.student.common.view.wheel;

/** The items of a WheelView. */
public class ArrayWheelAdapter<T> {

	private T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public String getItem(int index) {
		return String.valueOf(items[index]);
	}
}
