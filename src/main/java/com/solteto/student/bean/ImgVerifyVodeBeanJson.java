/*
 * Wraps one ImgVerifyVodeBean as the results of a BaseJson; results is null until setResults runs.
 */
package com.solteto.student.bean;

import com.solteto.student.json.BaseJson;

public class ImgVerifyVodeBeanJson extends BaseJson{

    private ImgVerifyVodeBean results;

    public ImgVerifyVodeBean getResults() {
        return results;
    }

    public void setResults(ImgVerifyVodeBean results) {
        this.results = results;
    }
}
