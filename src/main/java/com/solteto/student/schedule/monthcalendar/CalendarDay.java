/*
 * Holds the data for one cell of a month grid: the day number, whether it belongs to the month
 * being shown, whether it has schedules and how many, and an integer type. It has no logic, so
 * every field stays zero or false until its setter runs.
 */
package com.solteto.student.schedule.monthcalendar;

public class CalendarDay {
    private int type;
    private int date;
    /**
     * scheduleCount and hasSchedule are set separately, and nothing here keeps them consistent
     * with each other.
     */
    private int scheduleCount;
    private boolean thisMonth;
    private boolean hasSchedule;

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public boolean isThisMonth() {
        return thisMonth;
    }

    public void setThisMonth(boolean thisMonth) {
        this.thisMonth = thisMonth;
    }

    public boolean isHasSchedule() {
        return hasSchedule;
    }

    public void setHasSchedule(boolean hasSchedule) {
        this.hasSchedule = hasSchedule;
    }

    public int getScheduleCount() {
        return scheduleCount;
    }

    public void setScheduleCount(int scheduleCount) {
        this.scheduleCount = scheduleCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
