/*
 * Holds two nested parts of a parsed result, an Infos object and a Comprehensive_score object,
 * each reached through a plain getter and setter pair with no checks or defaults.
 */
package com.solteto.student.BaseUtils.json.eva;

public class Results {
    private Infos infos;
    private Comprehensive_score comprehensive_score;


    public Infos getInfos() {
        return infos;
    }

    public void setInfos(Infos infos) {
        this.infos = infos;
    }

    public Comprehensive_score getComprehensive_score() {
        return comprehensive_score;
    }

    public void setComprehensive_score(Comprehensive_score comprehensive_score) {
        this.comprehensive_score = comprehensive_score;
    }
}
