/*
 * Describes one content element with string ids (docLibID, docID, tqID, parentID), an element
 * name, its content and an outputIMG string, each set and read independently. It implements
 * Serializable because Java serialization of a Test walks its content list and must be able to
 * write each Son in it.
 */
package com.solteto.student.BaseUtils.json.collection;

import java.io.Serializable;

public class Son implements Serializable {
    private String docLibID;
    private String docID;
    private String elementName;
    private String elementContent;

    public String getDocLibID() {
        return docLibID;
    }

    public void setDocLibID(String docLibID) {
        this.docLibID = docLibID;
    }

    public String getDocID() {
        return docID;
    }

    public void setDocID(String docID) {
        this.docID = docID;
    }

    public String getElementName() {
        return elementName;
    }

    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    public String getElementContent() {
        return elementContent;
    }

    public void setElementContent(String elementContent) {
        this.elementContent = elementContent;
    }

    public String getTqID() {
        return tqID;
    }

    public void setTqID(String tqID) {
        this.tqID = tqID;
    }

    private String tqID;
    private String outputIMG;

    public String getOutputIMG() {
        return outputIMG;
    }

    public void setOutputIMG(String outputIMG) {
        this.outputIMG = outputIMG;
    }

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    /**
     * Like the other ids here, a plain String with no format check; null until set.
     */
    private String parentID;
}
