package com.solteto.student.BaseUtils.json.teacherInfo;

public class Teach_area {
}
