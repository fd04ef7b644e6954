/*
 * Response wrapper holding a single exercise detail in results, alongside whatever BaseJson
 * carries.
 */
package com.solteto.student.publicjob;

import com.solteto.student.json.BaseJson;

public class DetailResponse extends BaseJson{
    private ExerciseDetail results;

    public ExerciseDetail getResults() {
        return results;
    }

    public void setResults(ExerciseDetail results) {
        this.results = results;
    }
}
