/*
 * Draws a month grid of day cells and marks each day's scheduled courses. The caller supplies the
 * CalendarDay list, the selected position and today's position. refreshScedule writes per-day
 * schedule counts and a type (1 or 2) into that same list and then invalidates the grid. getView
 * reads those fields back when the grid redraws each cell. The adapter and its caller share the
 * list by reference, so changes either side makes to its elements show on the next redraw.
 */
package com.solteto.student.schedule.monthcalendar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solteto.student.BaseUtils.json.schedule.JsonOneMonthSchedule;
import com.solteto.student.BaseUtils.json.schedule.MonthSchedule;
import com.solteto.student.R;

import java.util.List;

public class ScheduleGridAdapter extends BaseAdapter {
    private List<CalendarDay> dateList = null;
    private Context context = null;
    /**
     * -1 matches no position, because adapter positions start at 0, so no cell is drawn as
     * selected until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    /**
     * Static, so it is shared by every instance and each constructor overwrites it. getView
     * divides it by 7 to get the height of each cell.
     */
    private static int screenWidth = 0;
    /**
     * Same -1 convention as selectedPosition: until setToyDayPostion is called, no cell shows the
     * today marker.
     */
    private int todayPosition = -1;
    Activity activity;

    /**
     * The list is kept by reference, not copied, so refreshScedule later changes the caller's own
     * CalendarDay objects.
     */
    public ScheduleGridAdapter(Activity activity, List<CalendarDay> list) {
        this.context = activity;
        this.dateList = list;
        this.activity = activity;
        screenWidth = com.solteto.student.utils.DateUtils.getScreenWidth(activity);
    }

    public List<CalendarDay> getList(){
        return dateList;
    }

    public int getCount() {
        return dateList.size();
    }

    public Object getItem(int position) {
        return dateList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    // 设置选中的position
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /**
     * Recycled views keep their ViewHolder in the tag, so every visible property is set again on
     * each call. Any property left unset would keep the value from whichever day last used that
     * view.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.gridview_item, null);
            viewHolder.dateText = (TextView) convertView
                    .findViewById(R.id.item_date);
            viewHolder.countText = (TextView) convertView
                    .findViewById(R.id.count_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The day number is written first so the today branches below can replace it with the
        // marker text.
        viewHolder.dateText.setText(dateList.get(position).getDate() + "");

        CalendarDay dateInfo = dateList.get(position);

        // The selected cell never shows a count badge, even on days that have schedules.
        if (selectedPosition == position) {
            viewHolder.countText.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.countText.setVisibility(View.VISIBLE);
        }

        if (selectedPosition == position) {
            viewHolder.dateText.setTextColor(Color.WHITE);
            convertView
                    .setBackgroundResource(R.drawable.circle_note_yellow);

            // Today keeps its red marker even when it is selected, drawn on the yellow selected
            // background.
            if(todayPosition == position){
                viewHolder.dateText.setText("今");
                viewHolder.dateText.setTextColor(Color.RED);
            }
        } else {

            convertView.setBackgroundColor(Color.WHITE);
            viewHolder.dateText.setTextColor(Color.BLACK);

            if(todayPosition == position){
                viewHolder.dateText.setText("今");
                viewHolder.dateText.setTextColor(Color.RED);
            }else if (!dateInfo.isThisMonth()) {
                viewHolder.dateText.setTextColor(Color.rgb(210, 210, 210));
            }else if(todayPosition == position){
                viewHolder.dateText.setText("今");
                viewHolder.dateText.setTextColor(Color.RED);
            }

            // Before refreshScedule runs, hasSchedule stays at whatever CalendarDay starts with.
            // Type 1 gets the yellow badge and type 2 the gray one.
            if(dateInfo.isHasSchedule()) {
                viewHolder.countText.setVisibility(View.VISIBLE);
                viewHolder.countText.setText(dateList.get(position)
                        .getScheduleCount() + "");

                if(dateList.get(position).getType() == 1)
                    viewHolder.countText.setBackgroundResource(R.drawable.circle_note_yellow);
                if(dateList.get(position).getType() == 2)
                    viewHolder.countText.setBackgroundResource(R.drawable.circle_note_gray);
            }else{
                viewHolder.countText.setVisibility(View.INVISIBLE);
            }
        }

        // The height is square-ish: 1080 / 7 = 154 px per row with integer division. The width is
        // left to the grid column.
        convertView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.WRAP_CONTENT, screenWidth/7));

        return convertView;
    }

    private static class ViewHolder {
        TextView dateText, countText;
    }

    /**
     * A null argument does nothing and triggers no redraw. Only in-month days are looked up, and
     * the key is padded to two digits: day 7 becomes "07", day 15 stays "15". A missing or empty
     * list sets the count to -1 and hasSchedule to false.
     */
    public void refreshScedule(JsonOneMonthSchedule jsonOneMonthSchedule){

        if(jsonOneMonthSchedule != null) {
            for (CalendarDay dateInfo : dateList) {
                if (dateInfo.isThisMonth()) {

                    int date = dateInfo.getDate();
                    String result = "" + date;

                    if (date < 10) {
                        result = "0" + date;
                    }

                    if (jsonOneMonthSchedule.getResults().get(result) == null
                            || jsonOneMonthSchedule.getResults().get(result).size() == 0) {
                        dateInfo.setScheduleCount(-1);
                        dateInfo.setHasSchedule(false);
                        continue;
                    }

                    dateInfo.setHasSchedule(true);

                    List<MonthSchedule> tempList = jsonOneMonthSchedule.getResults().get(result);
                    dateInfo.setScheduleCount(tempList.size());

                    // 有状态不为"3"的课程时类型为1，否则为2
                    for(MonthSchedule schedule : tempList){
                        if(!"3".equals(schedule.getCourse_state())){
                            dateInfo.setType(1);
                            break;
                        }
                    }
                    if(dateInfo.getType() != 1){
                        dateInfo.setType(2);
                    }

                }
            }
            // Invalidating, rather than just notifying a change, makes the grid rebuild every cell
            // from the updated list.
            notifyDataSetInvalidated();
        }
    }

    /**
     * Only stores the position. The marker appears on the next getView, so the caller must trigger
     * a redraw itself.
     */
    public void setToyDayPostion(int toyDayPostion){
        todayPosition = toyDayPostion;
    }
}
