/*
 * Extends BaseJson with a results field holding a StarSchoolPaperDetailContent, which stays null
 * until setResults assigns it.
 */
package com.solteto.student.activity.practices.bean.starSchool;

import com.solteto.student.json.BaseJson;

public class StarSchoolPaperDetail extends BaseJson{

    private StarSchoolPaperDetailContent results;

    public StarSchoolPaperDetailContent getResults() {
        return results;
    }

    public void setResults(StarSchoolPaperDetailContent results) {
        this.results = results;
    }


}
