/*
 * Builds file paths under the app's storage directory. dir creates the named subfolder when it is
 * missing and returns it with a trailing separator, and each public method appends a file name to
 * that.
 */
package com.solteto.student.easemob.hxchat.utils;

import com.solteto.student.commom.AppConfig;

import java.io.File;

/**
 * 本地文件的保存位置（应用目录下）
 */
public class DraftUtils {

	private static String dir(String name) {
		File folder = new File(AppConfig.sdCardAppDir + File.separator + name);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return folder.getAbsolutePath() + File.separator;
	}

	/** 草稿图片目录（以分隔符结尾） */
	public static String getDraftPath() {
		return dir("draft");
	}

	/** 名著文件 */
	public static String getFamousBookFileById(String bookId) {
		// Example: book id "12" gives a path ending in famousbook/12.pdf.
		return dir("famousbook") + bookId + ".pdf";
	}

	/** 录音等下载文件，按时间命名，suffix 如 ".txt" */
	public static String getAudioSavePath(long time, String suffix) {
		return dir("audio") + time + suffix;
	}

	/** 试卷下载文件，按当前时间命名 */
	public static String getPagerSavePath() {
		// Two calls in the same millisecond give the same name.
		return dir("pager") + System.currentTimeMillis() + ".docx";
	}
}
