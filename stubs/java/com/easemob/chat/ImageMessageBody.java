// Stand-in for the chat SDK (in-process): an image body; the thumbnail is the image itself.
package com.easemob.chat;

import android.os.Parcel;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {
	public ImageMessageBody(File file) {
		super(file.getAbsolutePath(), file.getName());
	}

	public String getThumbnailUrl() {
		return remoteUrl;
	}

	public static final Creator<ImageMessageBody> CREATOR = new Creator<ImageMessageBody>() {
		public ImageMessageBody createFromParcel(Parcel in) {
			ImageMessageBody body = new ImageMessageBody(new File(""));
			body.readFrom(in);
			return body;
		}

		public ImageMessageBody[] newArray(int size) {
			return new ImageMessageBody[size];
		}
	};
}
