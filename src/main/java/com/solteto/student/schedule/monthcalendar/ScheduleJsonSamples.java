/*
 * Holds sample month-schedule response bodies as JSON string literals. Each has an "err_no", an
 * "err_msg" and a "results" object that maps string keys to course lists or null. The first three
 * samples key results by letters and carry the longer course record, with ids, timing and state
 * fields. The last two key results by day numbers and carry a shorter record. refreshScedule in
 * ScheduleGridAdapter looks up results by two-digit day strings, so how each sample's keys line up
 * with those lookups decides which days would get badges.
 */
package com.solteto.student.schedule.monthcalendar;

public class ScheduleJsonSamples {

    /**
     * Holds courses under "B" (two entries, course_state "3" then "0") and "D" (one entry,
     * course_state "0"). "A", "C", "E", "F" and "G" are null. The keys are letters, not day
     * numbers, so none of them equals a padded day string such as "03" that refreshScedule would
     * look up. Start and end appear twice per course: as "course_time" with a colon
     * ("10:00-11:00") and as separate "begin_time" and "end_time" fields that use a dot ("10.00",
     * "11.00").
     */
    public static String scheduleJsonSetA = "{\n" +
            "    \"err_no\": 0,\n" +
            "    \"err_msg\": \"success\",\n" +
            "    \"results\": {\n" +
            "        \"A\": null,\n" +
            "        \"B\": [\n" +
            "            {\n" +
            "                \"curr_id\": \"1\",\n" +
            "                \"curr_det_id\": \"1\",\n" +
            "                \"grade_id\": \"1\",\n" +
            "                \"subject_id\": \"3\",\n" +
            "                \"grade_name\": \"小学\",\n" +
            "                \"subject_name\": \"英语\",\n" +
            "                \"name\": \"小学英语 选择题\",\n" +
            "                \"teacher_id\": \"1\",\n" +
            "                \"student_id\": \"1\",\n" +
            "                \"full_name\": \"张老师\",\n" +
            "                \"pic\": \"upload/teacher.png\",\n" +
            "                \"mobile\": \"13000000000\",\n" +
            "                \"course_time\": \"10:00-11:00\",\n" +
            "                \"classWay\": \"2\",\n" +
            "                \"teacher_way\": \"学生上门\",\n" +
            "                \"course_state\": \"3\",\n" +
            "                \"order_id\": \"123456\",\n" +
            "                \"total_class\": \"0\",\n" +
            "                \"been_class\": \"12\",\n" +
            "                \"create_time\": \"1438531200\",\n" +
            "                \"message\": \"\",\n" +
            "                \"week_day\": \"一\",\n" +
            "                \"course_state_ex\": \"已完成\",\n" +
            "                \"show_date\": \"2015-08-03\",\n" +
            "                \"begin_time\": \"10.00\",\n" +
            "                \"end_time\": \"11.00\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"curr_id\": \"1\",\n" +
            "                \"curr_det_id\": \"2\",\n" +
            "                \"grade_id\": \"1\",\n" +
            "                \"subject_id\": \"3\",\n" +
            "                \"grade_name\": \"小学\",\n" +
            "                \"subject_name\": \"英语\",\n" +
            "                \"name\": \"小学英语 选择题\",\n" +
            "                \"teacher_id\": \"1\",\n" +
            "                \"student_id\": \"1\",\n" +
            "                \"full_name\": \"张老师\",\n" +
            "                \"pic\": \"upload/teacher.png\",\n" +
            "                \"mobile\": \"13000000000\",\n" +
            "                \"course_time\": \"11:00-11:30\",\n" +
            "                \"classWay\": \"2\",\n" +
            "                \"teacher_way\": \"学生上门\",\n" +
            "                \"course_state\": \"0\",\n" +
            "                \"order_id\": \"123456\",\n" +
            "                \"total_class\": \"0\",\n" +
            "                \"been_class\": \"12\",\n" +
            "                \"create_time\": \"1438541200\",\n" +
            "                \"message\": \"\",\n" +
            "                \"week_day\": \"一\",\n" +
            "                \"course_state_ex\": \"待确认上课\",\n" +
            "                \"show_date\": \"2015-08-03\",\n" +
            "                \"begin_time\": \"11.00\",\n" +
            "                \"end_time\": \"11.30\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"C\": null,\n" +
            "        \"D\": [\n" +
            "            {\n" +
            "                \"curr_id\": \"2\",\n" +
            "                \"curr_det_id\": \"3\",\n" +
            "                \"grade_id\": \"2\",\n" +
            "                \"subject_id\": \"3\",\n" +
            "                \"grade_name\": \"初一\",\n" +
            "                \"subject_name\": \"英语\",\n" +
            "                \"name\": \"初中数学 选择题\",\n" +
            "                \"teacher_id\": \"1\",\n" +
            "                \"student_id\": \"3\",\n" +
            "                \"full_name\": \"\",\n" +
            "                \"pic\": \"\",\n" +
            "                \"mobile\": \"13000000001\",\n" +
            "                \"course_time\": \"14:00-14:30\",\n" +
            "                \"classWay\": \"3\",\n" +
            "                \"teacher_way\": \"老师上门\",\n" +
            "                \"course_state\": \"0\",\n" +
            "                \"order_id\": \"123457\",\n" +
            "                \"total_class\": \"0\",\n" +
            "                \"been_class\": \"0\",\n" +
            "                \"create_time\": \"1438741200\",\n" +
            "                \"message\": \"\",\n" +
            "                \"week_day\": \"三\",\n" +
            "                \"course_state_ex\": \"待确认上课\",\n" +
            "                \"show_date\": \"2015-08-05\",\n" +
            "                \"begin_time\": \"14.00\",\n" +
            "                \"end_time\": \"14.30\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"E\": null,\n" +
            "        \"F\": null,\n" +
            "        \"G\": null\n" +
            "    }\n" +
            "}";
    /**
     * Carries the same three course entries as scheduleJsonSetA, but the two-entry list now sits
     * under "A" and "B" is null, with "B" listed before "A". Comparing the two samples isolates
     * how the key that holds a list, and the order keys appear in, affect any consumer that maps
     * results by key.
     */
    public static String scheduleJsonSetB = "{\n" +
            "    \"err_no\": 0,\n" +
            "    \"err_msg\": \"success\",\n" +
            "    \"results\": {\n" +
            "        \"B\": null,\n" +
            "        \"A\": [\n" +
            "            {\n" +
            "                \"curr_id\": \"1\",\n" +
            "                \"curr_det_id\": \"1\",\n" +
            "                \"grade_id\": \"1\",\n" +
            "                \"subject_id\": \"3\",\n" +
            "                \"grade_name\": \"小学\",\n" +
            "                \"subject_name\": \"英语\",\n" +
            "                \"name\": \"小学英语 选择题\",\n" +
            "                \"teacher_id\": \"1\",\n" +
            "                \"student_id\": \"1\",\n" +
            "                \"full_name\": \"张老师\",\n" +
            "                \"pic\": \"upload/teacher.png\",\n" +
            "                \"mobile\": \"13000000000\",\n" +
            "                \"course_time\": \"10:00-11:00\",\n" +
            "                \"classWay\": \"2\",\n" +
            "                \"teacher_way\": \"学生上门\",\n" +
            "                \"course_state\": \"3\",\n" +
            "                \"order_id\": \"123456\",\n" +
            "                \"total_class\": \"0\",\n" +
            "                \"been_class\": \"12\",\n" +
            "                \"create_time\": \"1438531200\",\n" +
            "                \"message\": \"\",\n" +
            "                \"week_day\": \"一\",\n" +
            "                \"course_state_ex\": \"已完成\",\n" +
            "                \"show_date\": \"2015-08-03\",\n" +
            "                \"begin_time\": \"10.00\",\n" +
            "                \"end_time\": \"11.00\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"curr_id\": \"1\",\n" +
            "                \"curr_det_id\": \"2\",\n" +
            "                \"grade_id\": \"1\",\n" +
            "                \"subject_id\": \"3\",\n" +
            "                \"grade_name\": \"小学\",\n" +
            "                \"subject_name\": \"英语\",\n" +
            "                \"name\": \"小学英语 选择题\",\n" +
            "                \"teacher_id\": \"1\",\n" +
            "                \"student_id\": \"1\",\n" +
            "                \"full_name\": \"张老师\",\n" +
            "                \"pic\": \"upload/teacher.png\",\n" +
            "                \"mobile\": \"13000000000\",\n" +
            "                \"course_time\": \"11:00-11:30\",\n" +
            "                \"classWay\": \"2\",\n" +
            "                \"teacher_way\": \"学生上门\",\n" +
            "                \"course_state\": \"0\",\n" +
            "                \"order_id\": \"123456\",\n" +
            "                \"total_class\": \"0\",\n" +
            "                \"been_class\": \"12\",\n" +
            "                \"create_time\": \"1438541200\",\n" +
            "                \"message\": \"\",\n" +
            "                \"week_day\": \"一\",\n" +
            "                \"course_state_ex\": \"待确认上课\",\n" +
            "                \"show_date\": \"2015-08-03\",\n" +
            "                \"begin_time\": \"11.00\",\n" +
            "                \"end_time\": \"11.30\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"C\": null,\n" +
            "        \"D\": [\n" +
            "            {\n" +
            "                \"curr_id\": \"2\",\n" +
            "                \"curr_det_id\": \"3\",\n" +
            "                \"grade_id\": \"2\",\n" +
            "                \"subject_id\": \"3\",\n" +
            "                \"grade_name\": \"初一\",\n" +
            "                \"subject_name\": \"英语\",\n" +
            "                \"name\": \"初中数学 选择题\",\n" +
            "                \"teacher_id\": \"1\",\n" +
            "                \"student_id\": \"3\",\n" +
            "                \"full_name\": \"\",\n" +
            "                \"pic\": \"\",\n" +
            "                \"mobile\": \"13000000001\",\n" +
            "                \"course_time\": \"14:00-14:30\",\n" +
            "                \"classWay\": \"3\",\n" +
            "                \"teacher_way\": \"老师上门\",\n" +
            "                \"course_state\": \"0\",\n" +
            "                \"order_id\": \"123457\",\n" +
            "                \"total_class\": \"0\",\n" +
            "                \"been_class\": \"0\",\n" +
            "                \"create_time\": \"1438741200\",\n" +
            "                \"message\": \"\",\n" +
            "                \"week_day\": \"三\",\n" +
            "                \"course_state_ex\": \"待确认上课\",\n" +
            "                \"show_date\": \"2015-08-05\",\n" +
            "                \"begin_time\": \"14.00\",\n" +
            "                \"end_time\": \"14.30\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"E\": null,\n" +
            "        \"F\": null,\n" +
            "        \"G\": null\n" +
            "    }\n" +
            "}";
    /**
     * Moves the two-entry list to "E" and places the null "B" after "D". It also changes timing
     * fields while keeping "course_time". The second entry keeps course_time "11:00-11:30" but has
     * begin_time "12.00" and end_time "14.30". The "D" entry keeps "14:00-14:30" but has end_time
     * "18.30". Code that reads course_time and code that reads begin_time/end_time will therefore
     * show different spans for these two courses.
     */
    public static String scheduleJsonSetC = "{\n" +
            "    \"err_no\": 0,\n" +
            "    \"err_msg\": \"success\",\n" +
            "    \"results\": {\n" +
            "        \"A\": null,\n" +
            "        \"E\": [\n" +
            "            {\n" +
            "                \"curr_id\": \"1\",\n" +
            "                \"curr_det_id\": \"1\",\n" +
            "                \"grade_id\": \"1\",\n" +
            "                \"subject_id\": \"3\",\n" +
            "                \"grade_name\": \"小学\",\n" +
            "                \"subject_name\": \"英语\",\n" +
            "                \"name\": \"小学英语 选择题\",\n" +
            "                \"teacher_id\": \"1\",\n" +
            "                \"student_id\": \"1\",\n" +
            "                \"full_name\": \"张老师\",\n" +
            "                \"pic\": \"upload/teacher.png\",\n" +
            "                \"mobile\": \"13000000000\",\n" +
            "                \"course_time\": \"10:00-11:00\",\n" +
            "                \"classWay\": \"2\",\n" +
            "                \"teacher_way\": \"学生上门\",\n" +
            "                \"course_state\": \"3\",\n" +
            "                \"order_id\": \"123456\",\n" +
            "                \"total_class\": \"0\",\n" +
            "                \"been_class\": \"12\",\n" +
            "                \"create_time\": \"1438531200\",\n" +
            "                \"message\": \"\",\n" +
            "                \"week_day\": \"一\",\n" +
            "                \"course_state_ex\": \"已完成\",\n" +
            "                \"show_date\": \"2015-08-03\",\n" +
            "                \"begin_time\": \"10.00\",\n" +
            "                \"end_time\": \"11.00\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"curr_id\": \"1\",\n" +
            "                \"curr_det_id\": \"2\",\n" +
            "                \"grade_id\": \"1\",\n" +
            "                \"subject_id\": \"3\",\n" +
            "                \"grade_name\": \"小学\",\n" +
            "                \"subject_name\": \"英语\",\n" +
            "                \"name\": \"小学英语 选择题\",\n" +
            "                \"teacher_id\": \"1\",\n" +
            "                \"student_id\": \"1\",\n" +
            "                \"full_name\": \"张老师\",\n" +
            "                \"pic\": \"upload/teacher.png\",\n" +
            "                \"mobile\": \"13000000000\",\n" +
            "                \"course_time\": \"11:00-11:30\",\n" +
            "                \"classWay\": \"2\",\n" +
            "                \"teacher_way\": \"学生上门\",\n" +
            "                \"course_state\": \"0\",\n" +
            "                \"order_id\": \"123456\",\n" +
            "                \"total_class\": \"0\",\n" +
            "                \"been_class\": \"12\",\n" +
            "                \"create_time\": \"1438541200\",\n" +
            "                \"message\": \"\",\n" +
            "                \"week_day\": \"一\",\n" +
            "                \"course_state_ex\": \"待确认上课\",\n" +
            "                \"show_date\": \"2015-08-03\",\n" +
            "                \"begin_time\": \"12.00\",\n" +
            "                \"end_time\": \"14.30\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"C\": null,\n" +
            "        \"D\": [\n" +
            "            {\n" +
            "                \"curr_id\": \"2\",\n" +
            "                \"curr_det_id\": \"3\",\n" +
            "                \"grade_id\": \"2\",\n" +
            "                \"subject_id\": \"3\",\n" +
            "                \"grade_name\": \"初一\",\n" +
            "                \"subject_name\": \"英语\",\n" +
            "                \"name\": \"初中数学 选择题\",\n" +
            "                \"teacher_id\": \"1\",\n" +
            "                \"student_id\": \"3\",\n" +
            "                \"full_name\": \"\",\n" +
            "                \"pic\": \"\",\n" +
            "                \"mobile\": \"13000000001\",\n" +
            "                \"course_time\": \"14:00-14:30\",\n" +
            "                \"classWay\": \"3\",\n" +
            "                \"teacher_way\": \"老师上门\",\n" +
            "                \"course_state\": \"0\",\n" +
            "                \"order_id\": \"123457\",\n" +
            "                \"total_class\": \"0\",\n" +
            "                \"been_class\": \"0\",\n" +
            "                \"create_time\": \"1438741200\",\n" +
            "                \"message\": \"\",\n" +
            "                \"week_day\": \"三\",\n" +
            "                \"course_state_ex\": \"待确认上课\",\n" +
            "                \"show_date\": \"2015-08-05\",\n" +
            "                \"begin_time\": \"14.00\",\n" +
            "                \"end_time\": \"18.30\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"B\": null,\n" +
            "        \"F\": null,\n" +
            "        \"G\": null\n" +
            "    }\n" +
            "}";

    /**
     * Keys "1" to "31" each hold a list, with courses only under "10", "16" and "19". Traced
     * through refreshScedule's padded lookups, day 10 finds two courses, and the first has state
     * "1", so it gets count 2 and type 1. Day 16 has a single state-"3" course, so it gets count 1
     * and type 2 unless its type is already 1. Day 19 has state "2", so it gets count 1 and type
     * 1. Days 1 to 9 are looked up as "01" to "09", which are not keys here.
     */
    public static String monthJsonWithEvents = "{ \n" +
            "    \"err_no\": 0, \n" +
            "    \"err_msg\": \"success\", \n" +
            "    \"results\": { \n" +
            "        \"1\": [ ], \n" +
            "        \"2\": [ ], \n" +
            "        \"3\": [ ], \n" +
            "        \"4\": [ ], \n" +
            "        \"5\": [ ], \n" +
            "        \"6\": [ ], \n" +
            "        \"7\": [ ], \n" +
            "        \"8\": [ ], \n" +
            "        \"9\": [ ], \n" +
            "        \"10\": [ \n" +
            "            { \n" +
            "                \"course_date\": \"6/29\", \n" +
            "                \"course_time\": \"10:00-11:00\", \n" +
            "                \"course_week\": \"周一\", \n" +
            "                \"course_state\": \"1\", \n" +
            "                \"create_time\": \"1436457600\", \n" +
            "                \"full_name\": \"王小明\", \n" +
            "                \"grade_name\": \"七年级\", \n" +
            "                \"subject_name\": \"语文\"\n" +
            "            }, \n" +
            "            { \n" +
            "                \"course_date\": \"6/29\", \n" +
            "                \"course_time\": \"14:00-15:30\", \n" +
            "                \"course_week\": \"周三\", \n" +
            "                \"course_state\": \"0\", \n" +
            "                \"create_time\": \"1436457600\", \n" +
            "                \"full_name\": \"王小明\", \n" +
            "                \"grade_name\": \"七年级\", \n" +
            "                \"subject_name\": \"语文\"\n" +
            "            }\n" +
            "        ], \n" +
            "        \"11\": [ ], \n" +
            "        \"12\": [ ], \n" +
            "        \"13\": [ ], \n" +
            "        \"14\": [ ], \n" +
            "        \"15\": [ ], \n" +
            "        \"16\": [ \n" +
            "            { \n" +
            "                \"course_date\": \"7/12\", \n" +
            "                \"course_time\": \"16:00-17:00\", \n" +
            "                \"course_week\": \"周四\", \n" +
            "                \"course_state\": \"3\", \n" +
            "                \"create_time\": \"1436976000\", \n" +
            "                \"full_name\": \"王小明\", \n" +
            "                \"grade_name\": \"七年级\", \n" +
            "                \"subject_name\": \"语文\"\n" +
            "            }\n" +
            "        ], \n" +
            "        \"17\": [ ], \n" +
            "        \"18\": [ ], \n" +
            "        \"19\": [ \n" +
            "            { \n" +
            "                \"course_date\": \"7/19\", \n" +
            "                \"course_time\": \"10:00-11:00\", \n" +
            "                \"course_week\": \"周五\", \n" +
            "                \"course_state\": \"2\", \n" +
            "                \"create_time\": \"1437235200\", \n" +
            "                \"full_name\": \"王小明\", \n" +
            "                \"grade_name\": \"七年级\", \n" +
            "                \"subject_name\": \"语文\"\n" +
            "            }\n" +
            "        ], \n" +
            "        \"20\": [ ], \n" +
            "        \"21\": [ ], \n" +
            "        \"22\": [ ], \n" +
            "        \"23\": [ ], \n" +
            "        \"24\": [ ], \n" +
            "        \"25\": [ ], \n" +
            "        \"26\": [ ], \n" +
            "        \"27\": [ ], \n" +
            "        \"28\": [ ], \n" +
            "        \"29\": [ ], \n" +
            "        \"30\": [ ], \n" +
            "        \"31\": [ ]\n" +
            "    }\n" +
            "}\n";

    /**
     * Same shape as monthJsonWithEvents, but the two-course list moves to key "5" and "10" becomes
     * empty, with "10" listed between "4" and "6". Under refreshScedule's lookups, day 5 is
     * searched as "05", not "5", so that list is not reached. Day 10 finds an empty list and gets
     * count -1 with no schedule. Days 16 and 19 trace as in monthJsonWithEvents.
     */
    public static String monthJsonWithEventsAlt = "{ \n" +
            "    \"err_no\": 0, \n" +
            "    \"err_msg\": \"success\", \n" +
            "    \"results\": { \n" +
            "        \"1\": [ ], \n" +
            "        \"2\": [ ], \n" +
            "        \"3\": [ ], \n" +
            "        \"4\": [ ], \n" +
            "        \"10\": [ ], \n" +
            "        \"6\": [ ], \n" +
            "        \"7\": [ ], \n" +
            "        \"8\": [ ], \n" +
            "        \"9\": [ ], \n" +
            "        \"5\": [ \n" +
            "            { \n" +
            "                \"course_date\": \"6/29\", \n" +
            "                \"course_time\": \"10:00-11:00\", \n" +
            "                \"course_week\": \"周一\", \n" +
            "                \"course_state\": \"1\", \n" +
            "                \"create_time\": \"1436457600\", \n" +
            "                \"full_name\": \"王小明\", \n" +
            "                \"grade_name\": \"七年级\", \n" +
            "                \"subject_name\": \"语文\"\n" +
            "            }, \n" +
            "            { \n" +
            "                \"course_date\": \"6/29\", \n" +
            "                \"course_time\": \"14:00-15:30\", \n" +
            "                \"course_week\": \"周三\", \n" +
            "                \"course_state\": \"0\", \n" +
            "                \"create_time\": \"1436457600\", \n" +
            "                \"full_name\": \"王小明\", \n" +
            "                \"grade_name\": \"七年级\", \n" +
            "                \"subject_name\": \"语文\"\n" +
            "            }\n" +
            "        ], \n" +
            "        \"11\": [ ], \n" +
            "        \"12\": [ ], \n" +
            "        \"13\": [ ], \n" +
            "        \"14\": [ ], \n" +
            "        \"15\": [ ], \n" +
            "        \"16\": [ \n" +
            "            { \n" +
            "                \"course_date\": \"7/12\", \n" +
            "                \"course_time\": \"16:00-17:00\", \n" +
            "                \"course_week\": \"周四\", \n" +
            "                \"course_state\": \"3\", \n" +
            "                \"create_time\": \"1436976000\", \n" +
            "                \"full_name\": \"王小明\", \n" +
            "                \"grade_name\": \"七年级\", \n" +
            "                \"subject_name\": \"语文\"\n" +
            "            }\n" +
            "        ], \n" +
            "        \"17\": [ ], \n" +
            "        \"18\": [ ], \n" +
            "        \"19\": [ \n" +
            "            { \n" +
            "                \"course_date\": \"7/19\", \n" +
            "                \"course_time\": \"10:00-11:00\", \n" +
            "                \"course_week\": \"周五\", \n" +
            "                \"course_state\": \"2\", \n" +
            "                \"create_time\": \"1437235200\", \n" +
            "                \"full_name\": \"王小明\", \n" +
            "                \"grade_name\": \"七年级\", \n" +
            "                \"subject_name\": \"语文\"\n" +
            "            }\n" +
            "        ], \n" +
            "        \"20\": [ ], \n" +
            "        \"21\": [ ], \n" +
            "        \"22\": [ ], \n" +
            "        \"23\": [ ], \n" +
            "        \"24\": [ ], \n" +
            "        \"25\": [ ], \n" +
            "        \"26\": [ ], \n" +
            "        \"27\": [ ], \n" +
            "        \"28\": [ ], \n" +
            "        \"29\": [ ], \n" +
            "        \"30\": [ ], \n" +
            "        \"31\": [ ]\n" +
            "    }\n" +
            "}\n";
}
