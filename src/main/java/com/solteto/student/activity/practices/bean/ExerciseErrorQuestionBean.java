/*
 * Holds a list of entries with setters and getters only. No field is checked or converted, and
 * getResults returns null until setResults has been called.
 */
package com.solteto.student.activity.practices.bean;

import java.util.List;

/**
 * Wrong questions grouped by knowledge point: each entry's id, name and how many questions it holds.
 */
public class ExerciseErrorQuestionBean {

    private List<ResultsEntity> results;

    public void setResults(List<ResultsEntity> results) {
        this.results = results;
    }

    public List<ResultsEntity> getResults() {
        return results;
    }

    /**
     * All three fields are Strings, so a caller must parse questionCount before doing arithmetic
     * with it.
     */
    public static class ResultsEntity {

        private String id;
        private String displayName;
        private String questionCount;

        public void setId(String id) {
            this.id = id;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setQuestionCount(String questionCount) {
            this.questionCount = questionCount;
        }

        public String getId() {
            return id;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getQuestionCount() {
            return questionCount;
        }
    }
}
