/*
 * A Serializable model of one homework's details. results holds the grade, subject, user, note,
 * comment status, teacher and student codes, and type, plus a list of sources. Each source holds
 * an image URL, a corrected image URL and a list of image resources, and each resource has ids, a
 * type, URLs, location info and a rank. Every nested class implements Serializable, which Java
 * serialization of the whole tree requires.
 */
package com.solteto.student.publicjob;

import com.solteto.student.json.BaseJson;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述: 作业信息实体
 */

public class JobDetailsJson extends BaseJson implements Serializable {

    /**
     * The root of the tree; it stays null until a setter or a parser fills it.
     */
    private ResultsEntity results;

    public void setResults(ResultsEntity results) {
        this.results = results;
    }

    public ResultsEntity getResults() {
        return results;
    }

    /**
     * Fields use camelCase but accessors use snake_case names such as getUser_id, so under
     * JavaBeans naming the properties are user_id, grade_id and so on. A JSON parser that maps
     * through beans matches keys to those accessor names, not to the field names.
     */
    public static class ResultsEntity implements Serializable {
        private String gradeId;
        private String userId;
        private String subjectId;
        private String note;
        private String commentStatus;
        private String teacherCode;
        private String studentCode;
        private String type;
        private List<SourceEntity> source;

        public String getUser_id() {
            return userId;
        }

        public void setUser_id(String user_id) {
            this.userId = user_id;
        }

        public String getComment_status() {
            return commentStatus;
        }

        public void setComment_status(String comment_status) {
            this.commentStatus = comment_status;
        }

        public String getTeacher_code() {
            return teacherCode;
        }

        public void setTeacher_code(String teacher_code) {
            this.teacherCode = teacher_code;
        }

        public String getStudent_code() {
            return studentCode;
        }

        public void setStudent_code(String student_code) {
            this.studentCode = student_code;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * gradeId, subjectId, note and source have their setters here and their getters further
         * down; a bean property needs both halves to round-trip.
         */
        public void setGrade_id(String grade_id) {
            this.gradeId = grade_id;
        }

        public void setSubject_id(String subject_id) {
            this.subjectId = subject_id;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setSource(List<SourceEntity> source) {
            this.source = source;
        }

        public String getGrade_id() {
            return gradeId;
        }

        public String getSubject_id() {
            return subjectId;
        }

        public String getNote() {
            return note;
        }

        /**
         * Returns the stored list itself, so changes made through it change this entity.
         */
        public List<SourceEntity> getSource() {
            return source;
        }

        /**
         * One source item holds an image URL, a corrected image URL and its image resources; the
         * two URL properties are named img_url and correct_img_url after their accessors.
         */
        public static class SourceEntity implements Serializable {
            private String imgUrl;
            private String correctImgUrl;
            private List<ImgResourceEntity> imgResource;

            public void setImg_url(String img_url) {
                this.imgUrl = img_url;
            }

            public void setCorrect_img_url(String correct_img_url) {
                this.correctImgUrl = correct_img_url;
            }

            /**
             * setImgResource keeps camelCase, so this property is named imgResource while its
             * siblings use snake_case.
             */
            public void setImgResource(List<ImgResourceEntity> imgResource) {
                this.imgResource = imgResource;
            }

            public String getImg_url() {
                return imgUrl;
            }

            public String getCorrect_img_url() {
                return correctImgUrl;
            }

            public List<ImgResourceEntity> getImgResource() {
                return imgResource;
            }

            /**
             * Accessor names differ from the field names here: setId and getId back imageId, and
             * setType and getType back imageType, so the property names are id and type.
             */
            public static class ImgResourceEntity implements Serializable {
                private String imageId;
                private String homeworkImageId;
                private String imageType;
                private String resourceUrl;
                /**
                 * Every value, ids and rank included, is kept as a String, so callers must parse
                 * it before any numeric use.
                 */
                private String locationInfo;
                private String originalUrl;
                private String rank;
                private String adyUrl;

                public String getAdy_url() {
                    return adyUrl;
                }

                public void setAdy_url(String ady_url) {
                    this.adyUrl = ady_url;
                }

                public String getRank() {
                    return rank;
                }

                public void setRank(String rank) {
                    this.rank = rank;
                }

                public String getOriginal_url() {
                    return originalUrl;
                }

                public void setOriginal_url(String original_url) {
                    this.originalUrl = original_url;
                }

                public void setId(String id) {
                    this.imageId = id;
                }

                public void setHomework_img_id(String homework_img_id) {
                    this.homeworkImageId = homework_img_id;
                }

                public void setType(String type) {
                    this.imageType = type;
                }

                public void setResource_url(String resource_url) {
                    this.resourceUrl = resource_url;
                }

                public void setLocation_info(String location_info) {
                    this.locationInfo = location_info;
                }

                public String getId() {
                    return imageId;
                }

                public String getHomework_img_id() {
                    return homeworkImageId;
                }

                public String getType() {
                    return imageType;
                }

                public String getResource_url() {
                    return resourceUrl;
                }

                public String getLocation_info() {
                    return locationInfo;
                }
            }
        }
    }
}
