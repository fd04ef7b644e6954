/*
 * Declares no fields or methods; the class body is empty.
 */
package com.solteto.student.BaseUtils.json.homefragment;

public class AndroidBanner {
}
