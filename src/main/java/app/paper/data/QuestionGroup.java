/*
 * Describes one element of a paper by name, content, ooxml text, tqId, output image and parent id,
 * all strings, plus the QuestionDetail entries under it. The question list is typed as a concrete
 * ArrayList, so callers must pass an ArrayList rather than any List, and it stays null until
 * setQuestion is called.
 */
package app.paper.data;

import java.util.ArrayList;

public class QuestionGroup {

    private String elementName;
    private String elementContent;
    private String ooxml;


    private String tqId;
    private String outputImg;
    /**
     * Only stored as text; the class never resolves it to another QuestionGroup.
     */
    private String parentId;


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

    public String getOOXML() {
        return ooxml;
    }

    public void setOOXML(String ooxml) {
        this.ooxml = ooxml;
    }

    public String getTqID() {
        return tqId;
    }

    public void setTqID(String tqId) {
        this.tqId = tqId;
    }

    public String getOutputIMG() {
        return outputImg;
    }

    public void setOutputIMG(String outputImg) {
        this.outputImg = outputImg;
    }

    public String getParentID() {
        return parentId;
    }

    public void setParentID(String parentId) {
        this.parentId = parentId;
    }

    public ArrayList<QuestionDetail> getQuestion() {
        return question;
    }

    public void setQuestion(ArrayList<QuestionDetail> question) {
        this.question = question;
    }

    private ArrayList<QuestionDetail> question;
}
