// Stand-in for the chat SDK (in-process): a plain file body.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class NormalFileMessageBody extends FileMessageBody {
	private long fileSize;

	public NormalFileMessageBody(File file) {
		super(file.getAbsolutePath(), file.getName());
		fileSize = file.length();
	}

	public long getFileSize() {
		return fileSize;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeLong(fileSize);
	}

	public static final Parcelable.Creator<NormalFileMessageBody> CREATOR = new Parcelable.Creator<NormalFileMessageBody>() {
		public NormalFileMessageBody createFromParcel(Parcel in) {
			NormalFileMessageBody body = new NormalFileMessageBody(new File(""));
			body.readFrom(in);
			body.fileSize = in.readLong();
			return body;
		}

		public NormalFileMessageBody[] newArray(int size) {
			return new NormalFileMessageBody[size];
		}
	};
}
