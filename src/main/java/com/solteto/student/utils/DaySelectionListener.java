/*
 * Listener contract for choosing days by position and toggling one day's selection.
 */
package com.solteto.student.utils;

public interface DaySelectionListener {
	public abstract void onSelectedDay(int[] position);

	abstract void setSeclection(int position, boolean selected);
}
