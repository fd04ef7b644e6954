/*
 * Holds one piece of question content as strings: an element name, its text, a generated image
 * reference and the IDs tqID, parentID, docLibID and docID. Each field starts null and is set only
 * through its own setter, and nothing here checks, links or validates these values.
 */
package app.question;

public class ElementData {
	/** 元素名称(例如：TextQst[文本题干]) */
	private String elementName;
	/** 文本内容 */
	private String elementContent;
	private String tqID;
	/** 生成图片url */
	private String outputIMG;
	/**
	 * parentID is plain text; nothing in this class looks it up or resolves it to another
	 * ElementData.
	 */
	private String parentID;

	private String docLibID;
	private String docID;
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
}
