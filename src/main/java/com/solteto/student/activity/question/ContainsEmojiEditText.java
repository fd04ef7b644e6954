/*
 * Blocks emoji input in an EditText. A TextWatcher, attached by each constructor, saves the text
 * and cursor before every change and then inspects the span that was inserted. If that span holds
 * a disallowed char, it shows a Toast and puts the saved text back with the cursor at the end.
 */
package com.solteto.student.activity.question;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * 不能输入表情符号的文本框
 *
 */
public class ContainsEmojiEditText extends EditText {
	private Context context ;
	/**
	 * Reset to false at the start of every onTextChanged call; when true, the inserted span is not
	 * checked at all.
	 */
	private boolean lastCharIsLetter = false;


	public ContainsEmojiEditText(Context context) {
		super(context);
		this.context = context;
		setupTextWatcher();
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setupTextWatcher();
	}
	public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setupTextWatcher();
	}

	private void setupTextWatcher() {
		this.addTextChangedListener(new TextWatcher() {
			private int selectionEnd;
			private String lastText;
			// True only between the setText that restores the old text and the onTextChanged call
			// it triggers, so the restore is neither saved nor checked.
			private boolean restoringText;

			@Override
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {
				if (this.restoringText){
					return;
				}
				this.selectionEnd = ContainsEmojiEditText.this.getSelectionEnd();
				this.lastText = s.toString();

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				lastCharIsLetter = false;
				if (this.restoringText) {
					this.restoringText = false;
					return;
				}
				// Only insertions of two or more chars are checked, so a single typed char always
				// passes.
				if (count >= 2) { // 表情符号的字符长度最小为2
					// The loop overwrites the flag on each pass, so only the final char of the
					// whole text decides whether the check runs.
					String result = String.valueOf(s);
					// 只记录最后一个字符是否为字母
					for(int i=0;i<result.length();i++){
						String inputResult = result.substring(i,i+1);
						Pattern p = Pattern.compile("[a-zA-Z]");//字母
						lastCharIsLetter = p.matcher(inputResult).matches();
					}
					if(!lastCharIsLetter){
						// Example: selectionEnd 3, count 2 and length 7 check chars 3 and 4; a
						// span that would run past the end checks the whole text instead.
						CharSequence input = (this.selectionEnd+ count > s.length()) ? s : s.subSequence(this.selectionEnd, this.selectionEnd+ count);
						if (ContainsEmojiEditText.containsEmoji(input.toString())) {
							this.restoringText = true;
							Toast.makeText(context, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
							ContainsEmojiEditText.this.setText(this.lastText);
							CharSequence text = ContainsEmojiEditText.this.getText();
							if (text instanceof Spannable) {
								Spannable spanText = (Spannable) text;
								Selection.setSelection(spanText, text.length());
							}
						}
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 检测是否有emoji表情
	 */
	public static boolean containsEmoji(String source) {
		int len = source.length();
		for (int i = 0; i < len; i++) {
			char codePoint = source.charAt(i);
			if (!isAllowedChar(codePoint)) {
				// 判断到了这里表明，确认有表情字符
				return true;
			}
		}
		return false;
	}

	/**
	 * Surrogate halves (0xD800–0xDFFF) are outside every allowed range, so any supplementary
	 * character stored as a surrogate pair is rejected, as are control chars below 0x20 other than
	 * NUL, tab, LF and CR.
	 */
	private static boolean isAllowedChar(char codePoint) {
		return (codePoint == 0x0)
				|| (codePoint == 0x9)
				|| (codePoint == 0xA)
				|| (codePoint == 0xD)
				|| ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
				|| ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
				|| ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));

	}
}
