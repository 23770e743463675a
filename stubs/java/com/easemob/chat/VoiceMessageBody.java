// Stand-in for the chat SDK (in-process): a voice clip body with its length in seconds.
package com.easemob.chat;

import android.os.Parcel;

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

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeInt(length);
	}

	public static final Creator<VoiceMessageBody> CREATOR = new Creator<VoiceMessageBody>() {
		public VoiceMessageBody createFromParcel(Parcel in) {
			VoiceMessageBody body = new VoiceMessageBody(new File(""), 0);
			body.readFrom(in);
			body.length = in.readInt();
			return body;
		}

		public VoiceMessageBody[] newArray(int size) {
			return new VoiceMessageBody[size];
		}
	};
}
