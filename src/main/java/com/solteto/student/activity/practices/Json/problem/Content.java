package com.solteto.student.activity.practices.Json.problem;

import java.io.Serializable;

/**
 * One element of a problem's content list, held as seven nullable Strings. Serialization works
 * only while every field stays serializable, which Strings are.
 */
public class Content implements Serializable {

    private String elementName;
    private String elementContent;
    private String tqId;
    private String outputImg;
    private String parentId;
    private String docLibId;
    private String docId;

    /**
     * @return The elementName
     */
    public String getElementName() {
        return elementName;
    }

    /**
     * @param elementName
     *            The elementName
     */
    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    /**
     * @return The elementContent
     */
    public String getElementContent() {
        return elementContent;
    }

    /**
     * @param elementContent
     *            The elementContent
     */
    public void setElementContent(String elementContent) {
        this.elementContent = elementContent;
    }

    /**
     * @return The tqId
     */
    public String getTqID() {
        // getTqID reads tqId. Accessor capitalisation ("ID", "IMG") differs from the field names,
        // and callers use the accessor spelling.
        return tqId;
    }

    /**
     * @param tqid
     *            The tq_id
     */
    public void setTqID(String tqid) {
        this.tqId = tqid;
    }

    /**
     * @return The outputImg
     */
    public String getOutputIMG() {
        return outputImg;
    }

    /**
     * @param outputImg
     *            The output_img
     */
    public void setOutputIMG(String outputImg) {
        this.outputImg = outputImg;
    }

    /**
     * @return The parentId
     */
    public String getParentID() {
        return parentId;
    }

    /**
     * @param parentid
     *            The parent_id
     */
    public void setParentID(String parentid) {
        this.parentId = parentid;
    }

    /**
     * @return The docLibId
     */
    public String getDocLibID() {
        return docLibId;
    }

    /**
     * @param docid
     *            The doc_lib_id
     */
    public void setDocLibID(String docid) {
        // The parameter is named docid, but this setter stores docLibId, not docId.
        this.docLibId = docid;
    }

    /**
     * @return The docId
     */
    public String getDocID() {
        return docId;
    }

    /**
     * @param docid
     *            The doc_id
     */
    public void setDocID(String docid) {
        this.docId = docid;
    }

}
