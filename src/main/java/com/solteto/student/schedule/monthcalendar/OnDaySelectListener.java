/*
 * Callback that receives the day number of a day chosen in the month shown.
 */
package com.solteto.student.schedule.monthcalendar;

public interface OnDaySelectListener {

    void onSelect(int day);
}
