/*
 * Static helpers for zero-padding numbers, escaping and stripping XML-style entities, joining
 * collections and arrays, checking digit strings, filtering characters and making an EditText
 * consume its editor actions. Each method is stateless and independent of the others, so no call
 * order is needed. Only the three entity methods return null for null input; the rest dereference
 * their argument.
 */
package com.solteto.student.utils;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
	private static final String TAG = "StringUtil";

	/**
	 * Private so the class is used only through its static methods.
	 */
	private StringUtil() {
		super();
	}

	/**
	 * Builds a format such as "%03d", so addzero(7, 3) gives "007"; a longer number is never cut,
	 * so addzero(1234, 2) gives "1234".
	 */
	public static String addzero(int sourceDate, int formatLength) {
		String str = "%0" + formatLength + "d";
		return String.format(str, sourceDate);
	}

	/**
	 * Removes each listed "&#x.." reference prefix; the pattern contains no regex metacharacters,
	 * so replaceAll matches it literally. Upper- and lower-case hex spellings appear as separate
	 * steps because matching is case-sensitive.
	 */
	public static String filtrationString(String input) {
		if (input == null)
			return null;
		else {
			String reslut = input;
			reslut = reslut.replaceAll("&#x00", "");
			reslut = reslut.replaceAll("&#x01", "");
			reslut = reslut.replaceAll("&#x02", "");
			reslut = reslut.replaceAll("&#x03", "");
			reslut = reslut.replaceAll("&#x04", "");
			reslut = reslut.replaceAll("&#x05", "");
			reslut = reslut.replaceAll("&#x06", "");
			reslut = reslut.replaceAll("&#x07", "");
			reslut = reslut.replaceAll("&#x08", "");
			reslut = reslut.replaceAll("&#x0b", "");
			reslut = reslut.replaceAll("&#x0B", "");
			reslut = reslut.replaceAll("&#x0c", "");
			reslut = reslut.replaceAll("&#x0C", "");
			reslut = reslut.replaceAll("&#x0e", "");
			reslut = reslut.replaceAll("&#x0E", "");
			reslut = reslut.replaceAll("&#x0f", "");
			reslut = reslut.replaceAll("&#x0F", "");
			reslut = reslut.replaceAll("&#x10", "");
			reslut = reslut.replaceAll("&#x11", "");
			reslut = reslut.replaceAll("&#x12", "");
			reslut = reslut.replaceAll("&#x13", "");
			reslut = reslut.replaceAll("&#x14", "");
			reslut = reslut.replaceAll("&#x15", "");
			reslut = reslut.replaceAll("&#x16", "");
			reslut = reslut.replaceAll("&#x17", "");
			reslut = reslut.replaceAll("&#x18", "");
			reslut = reslut.replaceAll("&#x19", "");
			reslut = reslut.replaceAll("&#x1a", "");
			reslut = reslut.replaceAll("&#x1b", "");
			reslut = reslut.replaceAll("&#x1B", "");
			reslut = reslut.replaceAll("&#x1c", "");
			reslut = reslut.replaceAll("&#x1C", "");
			reslut = reslut.replaceAll("&#x1d", "");
			reslut = reslut.replaceAll("&#x1D", "");
			reslut = reslut.replaceAll("&#x1e", "");
			reslut = reslut.replaceAll("&#x1E", "");
			reslut = reslut.replaceAll("&#x1f", "");
			reslut = reslut.replaceAll("&#x1F", "");
			reslut = reslut.replaceAll("&#x0d", "");
			reslut = reslut.replaceAll("&#x0a", "");
			reslut = reslut.replaceAll("&#x1A", "");
			return reslut;
		}
	}

	/**
	 * Escapes the ampersand of entities already in the text. "&amp;" must be handled first: done
	 * last, it would also hit the "&amp;" produced by the other steps and turn "&quot;" into
	 * "&amp;amp;quot;".
	 */
	public static String changeMessage(String input) {
		if (input == null)
			return null;
		else {
			String reslut = input;
			reslut = reslut.replaceAll("&amp;", "&amp;amp;");
			reslut = reslut.replaceAll("&quot;", "&amp;quot;");
			reslut = reslut.replaceAll("&lt;", "&amp;lt;");
			reslut = reslut.replaceAll("&apos;", "&amp;apos;");
			reslut = reslut.replaceAll("&gt;", "&amp;gt;");
			return reslut;
		}
	}
	public static String changeMessageForSend(String input) {
		if (input == null)
			return null;
		else {
			String reslut = input;
			// The ampersand goes first so the "&" inside entities added by the later steps is not
			// escaped again; "a<b" becomes "a&lt;b", not "a&amp;lt;b".
			reslut = reslut.replaceAll("&", "&amp;");
			reslut = reslut.replaceAll("\"", "&quot;");
			reslut = reslut.replaceAll("<", "&lt;");
			reslut = reslut.replaceAll("'", "&apos;");
			reslut = reslut.replaceAll(">", "&gt;");
			return reslut;
		}
	}
	/**
	 * Appends each item and then the separator, so an empty collection yields "".
	 */
	public static String getStringFromList(String separator, Collection<?> list) {
		StringBuffer reslut = new StringBuffer();
		for (Object item : list) {
			reslut.append(item).append(separator);
		}
		// Deletes one trailing character, which removes the whole trailing separator only when it
		// is one character long.
		if (reslut.length() > 0)
			reslut.deleteCharAt(reslut.length() - 1);
		return reslut.toString();
	}

	/**
	 * Each int is boxed by the loop and joined the same way as in getStringFromList.
	 */
	public static String getStringFromIntArray(String separator, int[] list) {
		StringBuffer reslut = new StringBuffer();
		for (Object item : list) {
			reslut.append(item).append(separator);
		}
		if (reslut.length() > 0)
			reslut.deleteCharAt(reslut.length() - 1);
		return reslut.toString();
	}

	public static String getStringFromStringArray(String separator, String[] list) {
		StringBuffer reslut = new StringBuffer();
		for (Object item : list) {
			reslut.append(item).append(separator);
		}
		if (reslut.length() > 0)
			reslut.deleteCharAt(reslut.length() - 1);
		return reslut.toString();
	}

	public static boolean chekcMobileNumber(String number) {
		// Accepts exactly eleven digits starting with 13, 15 or 18, e.g. "13812345678";
		// Pattern.matcher throws on null.
		String regExp = "^((13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$";  
		Pattern p = Pattern.compile(regExp);  
		Matcher m = p.matcher(number);  
		return m.matches();
	}

	public static boolean chekcTimeMS(String time) {
		// One or more ASCII digits, so an empty string fails.
		String regExp = "^[0-9]+$"; 
		Pattern p = Pattern.compile(regExp);  
		Matcher m = p.matcher(time);  
		return m.matches();
	}

	public static void setOnEditorActionListener(EditText editText) {
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning true marks every editor action as handled, so the default action for
				// that key is not run.
				return true;
			}
		});
	}

	public static String filterSignText(String text){
        // Keeps ASCII letters, digits, underscore and the CJK ideograph range and drops everything
        // else, including spaces: "a b-1" becomes "ab1".
        Pattern p = Pattern.compile("[^a-zA-Z0-9_\u4E00-\u9FA5]");
        String value = p.matcher(text).replaceAll("");
		return value;
	}

	public static String filterSignText_password(String text){
		// Same filter without the CJK range.
		Pattern p = Pattern.compile("[^a-zA-Z0-9_]");
		String value = p.matcher(text).replaceAll("");
		return value;
	}
}
