/*
 * Plain wrapper that nests one WorkDetail under success_response. Unlike its sibling response
 * types, it does not extend BaseJson.
 */
package com.solteto.student.BaseUtils.json.work;

public class WorkJson {

    private WorkDetail success_response;

    public WorkDetail getSuccess_response() {
        return success_response;
    }

    public void setSuccess_response(WorkDetail success_response) {
        this.success_response = success_response;
    }
}
