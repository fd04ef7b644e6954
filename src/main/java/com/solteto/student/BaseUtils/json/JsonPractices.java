/*
 * Holds two int counts, success_response and error_response, each read and written through its own
 * getter and setter; both start at 0 until set.
 */
package com.solteto.student.BaseUtils.json;

public class JsonPractices {
    private int success_response;

    public int getSuccess_response() {
        return success_response;
    }

    public void setSuccess_response(int success_response) {
        this.success_response = success_response;
    }

    public int getError_response() {
        return error_response;
    }

    public void setError_response(int error_response) {
        this.error_response = error_response;
    }

    private int error_response;

}
