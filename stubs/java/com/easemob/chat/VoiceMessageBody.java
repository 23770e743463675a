// Stand-in for the chat SDK (in-process): a voice clip body with its length in seconds.
package com.easemob.chat;

import java.io.File;

public class VoiceMessageBody extends FileMessageBody {
	private int length;

	public VoiceMessageBody(File file, int length) {
		super(file.getAbsolutePath(), file.getName());
		this.length = length;
	}

	public int getLength() {
		return length;
	}
}
