/*
 * Models a response that adds one results object to what BaseJson holds. That object holds an
 * index_banner list and a jump_banner list, whose elements are plain holders of strings. Each
 * jump-banner element may also carry a nested share_content object with four strings of its own.
 * Nothing here checks or converts values, so every field stays null until its setter runs, and the
 * setters keep the passed list reference as it is.
 */
package com.solteto.student.bean;

import com.solteto.student.json.BaseJson;

import java.io.Serializable;
import java.util.List;

public class AdsBean extends BaseJson {
    /**
     * Null until setResults runs, so callers must check it before reading either banner list.
     */
    private ResultsEntity results;

    public void setResults(ResultsEntity results) {
        this.results = results;
    }

    public ResultsEntity getResults() {
        return results;
    }

    /**
     * Static nested, so it can be created without an AdsBean instance and holds no reference to
     * one.
     */
    public static class ResultsEntity {
        private List<IndexBannerEntity> index_banner;

        private List<JumpBannerEntity> jump_banner;

        public void setIndex_banner(List<IndexBannerEntity> index_banner) {
            this.index_banner = index_banner;
        }

        public void setJump_banner(List<JumpBannerEntity> jump_banner) {
            this.jump_banner = jump_banner;
        }

        public List<IndexBannerEntity> getIndex_banner() {
            return index_banner;
        }

        public List<JumpBannerEntity> getJump_banner() {
            return jump_banner;
        }

        /**
         * Holds image, link, description and state as strings; state is text, so any test against
         * it is a string comparison done by the caller.
         */
        public static class IndexBannerEntity {
            private String img;
            private String url;
            private String des;
            private String state;

            public void setImg(String img) {
                this.img = img;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getImg() {
                return img;
            }

            public String getUrl() {
                return url;
            }

            public String getDes() {
                return des;
            }

            public String getState() {
                return state;
            }
        }

        /**
         * Differs from IndexBannerEntity only by version_code and share_content; version_code is a
         * String, so comparing it as a number needs parsing by the caller.
         */
        public static class JumpBannerEntity {
            private String img;
            private String state;
            private String url;
            private String des;
            private String version_code;

            /**
             * Null when no share content was set, so callers of getShare_content must handle that
             * case.
             */
            private ShareContentEntity share_content;

            public void setImg(String img) {
                this.img = img;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public void setVersion_code(String version_code) {
                this.version_code = version_code;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setShare_content(ShareContentEntity share_content) {
                this.share_content = share_content;
            }

            public String getImg() {
                return img;
            }

            public String getUrl() {
                return url;
            }

            public String getDes() {
                return des;
            }

            public String getVersion_code() {
                return version_code;
            }

            public String getState() {
                return state;
            }

            public ShareContentEntity getShare_content() {
                return share_content;
            }

            /**
             * Serializable even though JumpBannerEntity is not; because it is static nested it has
             * no hidden reference to the enclosing entry, so serializing it writes only its four
             * strings.
             */
            public static class ShareContentEntity implements Serializable{
                private String head_img;
                private String share_title;
                private String share_text;
                private String share_url;

                public void setHead_img(String head_img) {
                    this.head_img = head_img;
                }

                public void setShare_title(String share_title) {
                    this.share_title = share_title;
                }

                public void setShare_text(String share_text) {
                    this.share_text = share_text;
                }

                public void setShare_url(String share_url) {
                    this.share_url = share_url;
                }

                public String getHead_img() {
                    return head_img;
                }

                public String getShare_title() {
                    return share_title;
                }

                public String getShare_text() {
                    return share_text;
                }

                public String getShare_url() {
                    return share_url;
                }

                /**
                 * Quotes every field, and a null field prints as 'null' inside the quotes, e.g. an
                 * unset head_img gives head_img='null'.
                 */
                @Override
                public String toString() {
                    return "ShareContentEntity{" +
                            "head_img='" + head_img + '\'' +
                            ", share_title='" + share_title + '\'' +
                            ", share_text='" + share_text + '\'' +
                            ", share_url='" + share_url + '\'' +
                            '}';
                }
            }
        }
    }
}
