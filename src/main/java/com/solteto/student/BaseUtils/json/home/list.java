/*
 * Holds the same three home screen fields as Result, except that teacher_recommended is a list of
 * strings rather than one string; each setter stores the reference it gets, so later changes to a
 * passed list show through the getter.
 */
package com.solteto.student.BaseUtils.json.home;

import java.util.List;

public class list {
    private List<String> pics;//首页轮播路径
    private List<String> teacher_recommended;//老师推荐
    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics=pics;
    }

    public List<String> getTeacher_recommended() {
        return teacher_recommended;
    }

    public void setTeacher_recommended(List<String> teacher_recommended) {
        this.teacher_recommended = teacher_recommended;
    }
    private CityTeachers city_teachers;

    public CityTeachers getCity_teachers() {
        return city_teachers;
    }

    public void setCity_teachers(CityTeachers city_teachers) {
        this.city_teachers = city_teachers;
    }
}
