package com.solteto.student.BaseUtils.json.homework;

import homework.HomeworkRecord;

/**
 * A homework result as the server gives it: the record with the answers as its content.
 */
public class HomeWorkDetail extends HomeworkRecord<HomeworkAnswer> {
}
