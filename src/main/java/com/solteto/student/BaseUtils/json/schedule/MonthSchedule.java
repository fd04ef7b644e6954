/*
 * One course entry within a month, stored as plain fields. course_time feeds four derived getters,
 * which split it on "-" each time they are called. Those getters need a value with a start part
 * and an end part: a null course_time throws NullPointerException, and a value without "-" throws
 * ArrayIndexOutOfBoundsException.
 */
package com.solteto.student.BaseUtils.json.schedule;

/***
 * 一个月的某一天课程
 *
 */

public class MonthSchedule {
    /**
     * 课程时段，格式为"开始-结束"
     */
    String course_time;
    /**
     * 课程星期
     */
    String course_week;
    /**
     * Primitive int, so it reads 0 until setCourse_state is called.
     */
    int course_state;
    /**
     * 课程日期
     */
    String course_date;
    String subject_name;

    String full_name;
    String grade_name;
    String create_time;
    String pic;

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    /***
     * 某一时段
     *
     * @return
     */
    public String getCourse_time() {
        // Only the first two pieces are used, so "08:00-10:00" is returned as "08:00", a newline,
        // 至, a newline, then "10:00".
        String[] strs = course_time.split("-");
        return strs[0] + "\n至\n" + strs[1];
    }

    /*** 时间差 */
    public int[] getTimeHour() {
        int[] hourMiu = new int[2];
        String[] strs = course_time.split("-");
        String b = strs[0];
        String e = strs[1];

        String[] times = b.split(":");
        String[] times2 = e.split(":");
        // 时间差
        int b_h = Integer.parseInt(times[0]);
        int e_h = Integer.parseInt(times2[0]);
        // Hours and minutes are subtracted separately and never combined, so "08:30-10:15" gives
        // [2, -15]; the total in minutes is 2*60 - 15 = 105.
        hourMiu[0] = e_h - b_h;

        int b_m, e_m;
        // Mapping "00" to 0 gives the same value parseInt would. Any non-numeric part throws
        // NumberFormatException.
        if ("00".equals(times[1])) {
            b_m = 0;
        } else {
            b_m = Integer.parseInt(times[1]);
        }
        if ("00".equals(times2[1])) {
            e_m = 0;
        } else {
            e_m = Integer.parseInt(times2[1]);
        }
        hourMiu[1] = e_m - b_m;
        return hourMiu;
    }

    // / *********************************非json数据、自定义的
    /**
     * 课程起始时间
     */
    public String getBeginTime() {
        return course_time.split("-")[0];
    }


    public String getEndTime() {
        return course_time.split("-")[1];
    }

    /**
     * Stored without checks, and every derived getter above parses this value.
     */
    public void setCourse_time(String course_time) {
        this.course_time = course_time;
    }


    public String getCourse_week() {
        return course_week;
    }

    public void setCourse_week(String course_week) {
        this.course_week = course_week;
    }

    public int getCourse_state() {
        return course_state;
    }

    public void setCourse_state(int course_state) {
        this.course_state = course_state;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public String getCourse_date() {
        return course_date;
    }

    public void setCourse_date(String course_date) {
        this.course_date = course_date;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
