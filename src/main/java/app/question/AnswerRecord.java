/*
 * Holds one answered item as four strings: its item ID, the given answer, the right answer and a
 * parse text. Each starts null and changes only through its own setter, and no method compares the
 * two answers.
 */
package app.question;

public class AnswerRecord{
	private String itemId;
	private String myAnswer;
	private String rightAnswer;
	private String parse;

	public String getParse() {
		return parse;
	}

	public void setParse(String parse) {
		this.parse = parse;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getMyAnswer() {
		return myAnswer;
	}

	public void setMyAnswer(String myAnswer) {
		this.myAnswer = myAnswer;
	}

	public String getRightAnswer() {
		return rightAnswer;
	}

	public void setRightAnswer(String rightAnswer) {
		this.rightAnswer = rightAnswer;
	}
}
