/*
 * Response wrapper whose results field is a single Third record rather than a list, added to the
 * BaseJson fields.
 */
package com.solteto.student.BaseUtils.json.thirdbind;

import com.solteto.student.BaseUtils.json.BaseJson;

public class ThirdJson extends BaseJson{

    private Third results;

    public Third getResults() {
        return results;
    }

    public void setResults(Third results) {
        this.results = results;
    }
}
