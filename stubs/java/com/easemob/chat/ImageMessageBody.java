// Stand-in for the chat SDK (in-process): an image body; the thumbnail is the image itself.
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {
	public ImageMessageBody(File file) {
		super(file.getAbsolutePath(), file.getName());
	}

	public String getThumbnailUrl() {
		return remoteUrl;
	}
}
