/*
 * Extends BaseJson with one results field holding a ZhuKeGuanBean, null until setResults assigns
 * it.
 */
package com.solteto.student.activity.practices.bean;

import com.solteto.student.json.BaseJson;

public class ZhuKeGuanBeanJson extends BaseJson{
    private ZhuKeGuanBean results;

    public ZhuKeGuanBean getResults() {
        return results;
    }

    public void setResults(ZhuKeGuanBean results) {
        this.results = results;
    }

}
