/*
 * Models a response made of an error code, an error message and a list of sections, where each
 * section holds content entries and each entry holds a list of JcNameEntity items. Apart from
 * plain getters and setters, the only methods are toString on the two innermost types, which print
 * a whole entry together with its nested list.
 */
package com.solteto.student.activity.practices.bean;

import java.util.List;

public class SubjectAndVersion {

    /**
     * A primitive int, so it reads 0 when never set; callers cannot tell a missing code from an
     * explicit 0.
     */
    private int err_no;
    private String err_msg;
    /**
     * Null until set, so iterate only after a null check.
     */
    private List<ResultsEntity> results;

    public void setErr_no(int err_no) {
        this.err_no = err_no;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void setResults(List<ResultsEntity> results) {
        this.results = results;
    }

    public int getErr_no() {
        return err_no;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public List<ResultsEntity> getResults() {
        return results;
    }

    public static class ResultsEntity {

        private String section;
        private List<ContentEntity> content;

        public void setSection(String section) {
            this.section = section;
        }

        public void setContent(List<ContentEntity> content) {
            this.content = content;
        }

        public String getSection() {
            return section;
        }

        public List<ContentEntity> getContent() {
            return content;
        }

        public static class ContentEntity {

            private String subject;
            private String versionName;
            /**
             * ID is a String like the other fields here, so comparisons must use equals rather
             * than ==.
             */
            private String ID;
            private List<JcNameEntity> jcName;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getVersionName() {
                return versionName;
            }

            public void setVersionName(String versionName) {
                this.versionName = versionName;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public void setJcName(List<JcNameEntity> jcName) {
                this.jcName = jcName;
            }

            public String getSubject() {
                return subject;
            }

            public List<JcNameEntity> getJcName() {
                return jcName;
            }

            @Override
            public String toString() {
                // Appends jcName through List.toString, which calls JcNameEntity.toString for each
                // item, so printing one entry prints its whole nested list; a null list prints as
                // null.
                return "ContentEntity{" +
                        "subject='" + subject + '\'' +
                        ", versionName='" + versionName + '\'' +
                        ", ID='" + ID + '\'' +
                        ", jcName=" + jcName +
                        '}';
            }

            public static class JcNameEntity {

                private String id;
                private String displayName;
                private String version;
                /**
                 * Defaults to 0 when never set, so several items can share position 0 until a
                 * caller assigns distinct values.
                 */
                private int position;

                public int getPosition() {
                    return position;
                }

                public void setPosition(int position) {
                    this.position = position;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setDisplayName(String displayName) {
                    this.displayName = displayName;
                }

                public void setVersion(String version) {
                    this.version = version;
                }

                public String getId() {
                    return id;
                }

                public String getDisplayName() {
                    return displayName;
                }

                public String getVersion() {
                    return version;
                }

                @Override
                public String toString() {
                    // Leaves out position, so two items that differ only in position print
                    // identically.
                    return "JcNameEntity{" +
                            "id='" + id + '\'' +
                            ", displayName='" + displayName + '\'' +
                            ", version='" + version + '\'' +
                            '}';
                }
            }
        }
    }
}
