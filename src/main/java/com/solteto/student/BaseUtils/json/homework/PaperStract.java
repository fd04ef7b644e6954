/*
 * Describes a paper layout as a display_info string, a TestPaperHead with the title and header
 * strings and a TestPaperBody with the two volumes of content.
 */
package com.solteto.student.BaseUtils.json.homework;

public class PaperStract {
	private String display_info;

	public String getDisplay_info() {
		return display_info;
	}

	public void setDisplay_info(String display_info) {
		this.display_info = display_info;
	}

	private TestPaperHead test_paper_head;
	private TestPaperBody test_paper_body;

	public TestPaperHead getTest_paper_head() {
		return test_paper_head;
	}

	public void setTest_paper_head(TestPaperHead test_paper_head) {
		this.test_paper_head = test_paper_head;
	}

	public TestPaperBody getTest_paper_body() {
		return test_paper_body;
	}

	public void setTest_paper_body(TestPaperBody test_paper_body) {
		this.test_paper_body = test_paper_body;
	}


}
