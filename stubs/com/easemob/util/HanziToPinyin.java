/*
 * Stand-in for the Easemob chat SDK 2.x (not served by any registry): splits a name into tokens. A Han character
 * gets its pinyin initial as target, found by Chinese collation (pinyin order) against the first character of
 * each initial; Latin runs keep their text.
 */
package com.easemob.util;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

public class HanziToPinyin {
	public static class Token {
		public static final int LATIN = 1;
		public static final int PINYIN = 2;
		public static final int UNKNOWN = 3;

		public int type;
		public String source;
		public String target;

		Token(int type, String source, String target) {
			this.type = type;
			this.source = source;
			this.target = target;
		}
	}

	// first character (in pinyin order) of each initial in LETTERS
	private static final String FIRSTS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
	private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
	private static HanziToPinyin instance;

	private final Collator collator = Collator.getInstance(Locale.CHINA);

	public static synchronized HanziToPinyin getInstance() {
		if (instance == null)
			instance = new HanziToPinyin();
		return instance;
	}

	public ArrayList<Token> get(String input) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		StringBuilder latin = new StringBuilder();
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			if (c < 128 && Character.isLetterOrDigit(c)) {
				latin.append(c);
				continue;
			}
			if (latin.length() > 0) {
				tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
				latin.setLength(0);
			}
			if (Character.isWhitespace(c))
				continue;
			String s = String.valueOf(c);
			int initial = -1;
			if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
				for (int k = 0; k < FIRSTS.length() && collator.compare(s, FIRSTS.substring(k, k + 1)) >= 0; k++)
					initial = k;
			}
			// A Han character's target here is only its capital initial letter, such as "Z"; the
			// library's HanziToPinyin gives the whole pinyin syllable in capitals, such as
			// "ZHANG".
			tokens.add(initial < 0 ? new Token(Token.UNKNOWN, s, s)
					: new Token(Token.PINYIN, s, LETTERS.substring(initial, initial + 1)));
		}
		if (latin.length() > 0)
			tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
		return tokens;
	}
}
