/*
 * Static helpers for test-paper content, none of which keep state. They collect question ids from
 * both volumes of a paper and strip the XHTML wrapper from answer markup. They also test whether
 * text ends in a Latin letter and renumber internal-number tags in question XML.
 */
package com.solteto.student.utils;

import com.solteto.student.BaseUtils.json.homework.FirstContent;
import com.solteto.student.BaseUtils.json.homework.TestPaperBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class PaperXmlUtils {
	public static final String ENCODING = "UTF-8";

	private String  passThrough(String value) {
		return value;
	}

	public static ArrayList<String> getQuestionIds(TestPaperBody paperBody) {
		ArrayList<String> questionIdList = new ArrayList<String>();
		// A null paper gives an empty list. The first volume is copied into a new list before the
		// second is appended, so the paper's own list is not changed.
		if (paperBody != null) {
			List<FirstContent> questionTypeList = new ArrayList<FirstContent>(paperBody
					.getFirst_volume_content());
			questionTypeList.addAll(paperBody.getSecond_volume_content());

			for (FirstContent questionType : questionTypeList) {
				String first = questionType.getQuestion_item();
				// Empty items are skipped. Underscore-joined items add each part in order, so
				// "12_34_56" gives 12, 34 and 56, while "78" gives a single id.
				if (!"".equals(first)) {
					if (first.contains("_")) {
						String[] temps = first.split("_");
						for (int i = 0; i < temps.length; i++) {
							questionIdList.add(temps[i]);
						}
					} else {
						questionIdList.add(first);
					}
				}
			}
		}
		return questionIdList;
	}

	/**
	 * Removes only this exact opening tag, with its MathML namespace, and the plain closing tag. A
	 * null input is returned as it is.
	 */
	public static String parseAnswerXmlGetOption(String answerXml) {
		if (answerXml != null) {
			answerXml = answerXml.replace(
					"<XHTML xmlns:mml=\"http://www.w3.org/1998/Math/MathML\">",
					"");
			answerXml = answerXml.replace("</XHTML>", "");
		}
		return answerXml;
	}

	public static boolean isEndWithABC(String text) {
		// Tests the last character against the ASCII ranges A–Z (65–90) and a–z (97–122). An empty
		// string throws, because it has no last character.
		int i = (int) text.charAt(text.length() - 1);
		if ((i >= 65 && i <= 90) || (i >= 97 && i <= 122))
			return true;
		else 
			return false;
	}
	
	public static String changInsideNo(String insideNoXmlStr){
		if(insideNoXmlStr.contains("<内部序号>")){
			// The replacement matches the bare tag name, so both opening and closing tags get the
			// ASCII name before parsing.
			String testXml = insideNoXmlStr.replace("内部序号", "neibu");
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();  
	        DocumentBuilder builder;
			Document doc = null;
			try {
				builder = factory   
				                    .newDocumentBuilder();
				doc = builder.parse(new InputSource(new StringReader(testXml)));
				NodeList nl = doc.getElementsByTagName("neibu"); 
				if(nl == null || nl.getLength() == 0){
					return insideNoXmlStr;
				}
				// Numbers the tags from 1 in document order. A tag's first child gets the number
				// as its text, or the tag itself when it has no children. Example: three tags
				// become 1, 2 and 3, whatever they held before.
				for (int i = 0; i < nl.getLength(); i++) { 
					NodeList childList = nl.item(i).getChildNodes();
					if(childList != null && childList.getLength() > 0){
						childList.item(0).setTextContent(""+(i+1));
					}else{
						nl.item(i).setTextContent(""+(i+1));
					}
				}
			} catch (ParserConfigurationException e1) {
				e1.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
				// Markup that fails to parse is returned unchanged.
				return insideNoXmlStr;
			} catch (IOException e) {
				e.printStackTrace();
			} 
	        //序列化回字符串并去掉临时标签
			TransformerFactory tf = TransformerFactory.newInstance();   
	        Transformer t;
			try {
				t = tf.newTransformer();
				t.setOutputProperty(OutputKeys.ENCODING, "GB23121");  
				
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				t.transform(new DOMSource(doc),   
		                new StreamResult(bos));
				String xmlStr = bos.toString();
				// Stripping the temporary tags leaves only the numbers as plain text where each
				// tag stood.
				xmlStr = xmlStr.replace("<neibu>", "");
				xmlStr = xmlStr.replace("</neibu>", "");
				insideNoXmlStr = xmlStr;
			} catch (TransformerConfigurationException e) {
				e.printStackTrace();
			} catch (TransformerException e) {
				e.printStackTrace();
			} 
		}
		return insideNoXmlStr;
	}
}
