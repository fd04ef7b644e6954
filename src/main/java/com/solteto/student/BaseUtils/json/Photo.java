package com.solteto.student.BaseUtils.json;

/**
 * An uploaded photo (type of the screens' photo fields).
 */
public class Photo {
}
