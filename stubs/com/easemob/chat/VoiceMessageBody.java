/* Stand-in for the Easemob chat SDK 2.x (not served by any registry): a voice message's content, a recorded file. */
package com.easemob.chat;

import java.io.File;

public class VoiceMessageBody extends MessageBody {
	private final String localUrl;
	private final int length;

	public VoiceMessageBody(File voiceFile, int length) {
		this.localUrl = voiceFile.getAbsolutePath();
		this.length = length;
	}

	public int getLength() {
		return length;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	@Override
	boolean available() {
		return new File(localUrl).isFile();
	}
}
