/*
 * Carries a results object with a question id, a URL and an int effective_time.
 */
package com.solteto.student.bean;

import com.solteto.student.BaseUtils.json.BaseJson;

/**
 * Extends the BaseJson from the BaseUtils.json package, not the com.solteto.student.json one that
 * the other beans here use.
 */
public class JumpToTeacherOnLineBean extends BaseJson {


    private ResultsEntity results;

    public ResultsEntity getResults() {
        return results;
    }

    public void setResults(ResultsEntity results) {
        this.results = results;
    }

    public static class ResultsEntity {
        private String question_id;
        private String url;
        /**
         * An int, so it reads 0 when never set; its unit is not defined here.
         */
        private int effective_time;

        public String getQuestion_id() {
            return question_id;
        }

        public void setQuestion_id(String question_id) {
            this.question_id = question_id;
        }

        /**
         * Declared to return Object while the field and setUrl use String, so callers must cast
         * the result back to String or call toString on it; an unset url returns null.
         */
        public Object getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getEffective_time() {
            return effective_time;
        }

        public void setEffective_time(int effective_time) {
            this.effective_time = effective_time;
        }
    }
}
