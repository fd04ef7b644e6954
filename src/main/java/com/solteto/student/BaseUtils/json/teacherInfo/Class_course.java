/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.solteto.student.BaseUtils.json.teacherInfo;

public class Class_course {
}
