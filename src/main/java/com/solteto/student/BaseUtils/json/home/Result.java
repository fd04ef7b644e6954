/*
 * Holds a home screen payload: a list of picture strings, one teacher_recommended string and a
 * CityTeachers object, each stored by its setter as given.
 */
package com.solteto.student.BaseUtils.json.home;

import java.util.List;

public class Result {
    private List<String> pics;//首页轮播
    /**
     * Here teacher_recommended is a single String, while the list class in this package holds it
     * as a list of strings.
     */
    private String teacher_recommended;//老师推荐
    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics)
    {
        this.pics = pics;
    }

    public String getTeacher_recommended() {
        return teacher_recommended;
    }

    public void setTeacher_recommended(String teacher_recommended) {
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
