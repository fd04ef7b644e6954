/*
 * An empty class with no fields or methods of its own.
 */
package com.solteto.student.BaseUtils.json.home;

public class CityTeachers {
}
