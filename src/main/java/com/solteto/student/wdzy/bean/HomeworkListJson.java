/*
 * Response wrapper for the homework list: results holds a HomeworkListData with a number string
 * and the list of HomeworkItem entries.
 */
package com.solteto.student.wdzy.bean;

import com.solteto.student.json.BaseJson;

import java.util.List;

public class HomeworkListJson extends BaseJson {
	
	private HomeworkListData results;

    public void setResults(HomeworkListData results) {
        this.results = results;
    }
    public HomeworkListData getResults() {
        return results;
    }

    public static class HomeworkListData {
        /**
         * number is kept as a string and is never computed from the homework list, so nothing here
         * makes it equal the list size.
         */
        private String number;
        private List<HomeworkItem> homework;
        
        public void setNumber(String number) {
            this.number = number;
        }
        public void setHomework(List<HomeworkItem> homework) {
            this.homework = homework;
        }
        public String getNumber() {
            return number;
        }
        public List<HomeworkItem> getHomework() {
            return homework;
        }
    }
}
