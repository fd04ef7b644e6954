/*
 * Holds a parsed response whose results carry three lists of papers, each paper holding a list of
 * question records. SimulationJson adds a single results field to BaseJson; ResultsBean groups the
 * lists, PaperOneBean describes one paper and QuestionBean one question. Every member is a plain
 * field with a getter and setter, so no state is shared between objects and no call order is
 * needed. Any list or value that is never set stays null.
 */
package com.solteto.student.activity.practices.bean;

import com.solteto.student.json.BaseJson;

import java.util.List;

public class SimulationJson extends BaseJson {

    /**
     * Null until setResults is called, so callers reading getResults() must check for null before
     * walking the lists.
     */
    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    public void setResults(ResultsBean results) {
        this.results = results;
    }

    /**
     * The three lists reuse one element type, so code that renders a paper can treat an entry from
     * any of them the same way.
     */
    public static class ResultsBean {
        /**
         * Field order here differs from the getter order below; this has no effect because each
         * list is reached only through its own getter and setter.
         */
        private List<PaperOneBean> paperOne;
        private List<PaperOneBean> paperThree;
        private List<PaperOneBean> paperTwo;

        public List<PaperOneBean> getPaperOne() {
            return paperOne;
        }

        public void setPaperOne(List<PaperOneBean> paperOne) {
            this.paperOne = paperOne;
        }

        public List<PaperOneBean> getPaperTwo() {
            return paperTwo;
        }

        public void setPaperTwo(List<PaperOneBean> paperTwo) {
            this.paperTwo = paperTwo;
        }

        public List<PaperOneBean> getPaperThree() {
            return paperThree;
        }

        public void setPaperThree(List<PaperOneBean> paperThree) {
            this.paperThree = paperThree;
        }

        /**
         * One paper, made of an id string, a sys_topic string and its question list; despite the
         * class name it is also the element type of paperTwo and paperThree.
         */
        public static class PaperOneBean {
            private String paperID;
            private String sys_topic;
            /**
             * May be null or empty; an empty list is a paper with no questions, while null means
             * the list was never set.
             */
            private List<QuestionBean> question;

            public String getPaperID() {
                return paperID;
            }

            public void setPaperID(String paperID) {
                this.paperID = paperID;
            }

            public String getSys_topic() {
                return sys_topic;
            }

            public void setSys_topic(String sys_topic) {
                this.sys_topic = sys_topic;
            }

            public List<QuestionBean> getQuestion() {
                return question;
            }

            public void setQuestion(List<QuestionBean> question) {
                this.question = question;
            }

            /**
             * Every field is a String, including numeric-looking ones such as orderid, score and
             * time, so sorting or summing them needs an explicit parse; for example
             * Integer.parseInt("3") gives 3, and a non-numeric value throws NumberFormatException.
             */
            public static class QuestionBean {
                private String orderid;
                private String question_type;
                /**
                 * knowcatid1 to knowcatid3 pair with knowcatname1 to knowcatname3 by their
                 * trailing digit; each field is read and written on its own, so one level can be
                 * set while another stays null.
                 */
                private String knowcatid1;
                private String knowcatname1;
                private String knowcatid2;
                private String knowcatname2;
                private String knowcatid3;
                private String knowcatname3;
                /**
                 * teach, difficult and question_type each have a companion field ending in ID
                 * (teachID, difficultID, question_typeID); this class never keeps the two members
                 * of a pair in step.
                 */
                private String teach;
                private String difficult;
                private String question_typeID;
                private String documentid;
                private String teachID;
                private String difficultID;
                private String score;
                private String time;

                /**
                 * The accessors below are grouped in no particular order; each one only reads or
                 * assigns its own field.
                 */
                public String getOrderid() {
                    return orderid;
                }

                public void setOrderid(String orderid) {
                    this.orderid = orderid;
                }

                public String getQuestion_type() {
                    return question_type;
                }

                public void setQuestion_type(String question_type) {
                    this.question_type = question_type;
                }

                public String getKnowcatid1() {
                    return knowcatid1;
                }

                public void setKnowcatid1(String knowcatid1) {
                    this.knowcatid1 = knowcatid1;
                }

                public String getKnowcatname3() {
                    return knowcatname3;
                }

                public void setKnowcatname3(String knowcatname3) {
                    this.knowcatname3 = knowcatname3;
                }

                public String getTeachID() {
                    return teachID;
                }

                public void setTeachID(String teachID) {
                    this.teachID = teachID;
                }

                public String getScore() {
                    return score;
                }

                public void setScore(String score) {
                    this.score = score;
                }

                public String getDocumentid() {
                    return documentid;
                }

                public void setDocumentid(String documentid) {
                    this.documentid = documentid;
                }

                public String getDifficult() {
                    return difficult;
                }

                public void setDifficult(String difficult) {
                    this.difficult = difficult;
                }

                public String getQuestion_typeID() {
                    return question_typeID;
                }

                public void setQuestion_typeID(String question_typeID) {
                    this.question_typeID = question_typeID;
                }

                public String getKnowcatname1() {
                    return knowcatname1;
                }

                public void setKnowcatname1(String knowcatname1) {
                    this.knowcatname1 = knowcatname1;
                }

                public String getKnowcatid2() {
                    return knowcatid2;
                }

                public void setKnowcatid2(String knowcatid2) {
                    this.knowcatid2 = knowcatid2;
                }

                public String getKnowcatname2() {
                    return knowcatname2;
                }

                public void setKnowcatname2(String knowcatname2) {
                    this.knowcatname2 = knowcatname2;
                }

                public String getKnowcatid3() {
                    return knowcatid3;
                }

                public void setKnowcatid3(String knowcatid3) {
                    this.knowcatid3 = knowcatid3;
                }

                public String getDifficultID() {
                    return difficultID;
                }

                public void setDifficultID(String difficultID) {
                    this.difficultID = difficultID;
                }

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public String getTeach() {
                    return teach;
                }

                public void setTeach(String teach) {
                    this.teach = teach;
                }
            }
        }
    }
}
