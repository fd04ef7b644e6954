/*
 * Declares no fields or methods; it is an empty class.
 */
package com.solteto.student.BaseUtils.json.integral;

public class IntegralPager {
}
