package com.solteto.student.BaseUtils.json.home;

//老师推荐

public class TeacherRecommended {
}
