package com.solteto.student.json;

/** The same err_no / err_msg envelope; the beans of this package tree extend it under this name. */
public class BaseJson extends com.solteto.student.BaseUtils.json.BaseJson {
}
