/*
 * Handles taps on the month grid. A tap on a day of the shown month marks that cell as selected in
 * the adapter and redraws the grid. It then stores the day number on the fragment and passes it to
 * the fragment as OnDaySelectListener. Taps on days from the previous or next month are ignored.
 */
package com.solteto.student.schedule.monthcalendar;

import android.view.View;
import android.widget.AdapterView;

import com.solteto.student.schedule.MonthScheduleFragment;

public class DayClickListener implements AdapterView.OnItemClickListener {

    private ScheduleGridAdapter adapter = null;
    private OnDaySelectListener listener;
    private MonthScheduleFragment fragment = null;

    public DayClickListener(ScheduleGridAdapter adapter, MonthScheduleFragment activity) {
        this.adapter = adapter;
        fragment = activity;
        listener = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used as an index into fragment.dayList, so that list must be in the grid's
        // cell order.
        if (fragment.dayList.get(position).isThisMonth()) {
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetInvalidated();
            // The day is stored on the fragment before onSelect runs, so the listener already sees
            // the new selectedDay.
            fragment.selectedDay = fragment.dayList.get(position).getDate();
            listener.onSelect(fragment.selectedDay);
        }
    }
}
