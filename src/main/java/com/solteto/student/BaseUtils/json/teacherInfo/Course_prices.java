/*
 * Has no fields or methods; an instance holds nothing.
 */
package com.solteto.student.BaseUtils.json.teacherInfo;

public class Course_prices {
}
