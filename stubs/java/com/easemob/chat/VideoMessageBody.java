// Stand-in for the chat SDK (in-process): a video body with its thumbnail, length (s) and size.
package com.easemob.chat;

import android.os.Parcel;

import java.io.File;

public class VideoMessageBody extends FileMessageBody {
	private String localThumb;
	private int length;
	private long fileLength;

	public VideoMessageBody(File videoFile, String thumbPath, int length, long fileLength) {
		super(videoFile.getAbsolutePath(), videoFile.getName());
		this.localThumb = thumbPath;
		this.length = length;
		this.fileLength = fileLength;
	}

	public String getLocalThumb() {
		return localThumb;
	}

	public String getThumbnailUrl() {
		return localThumb;
	}

	public int getLength() {
		return length;
	}

	public long getVideoFileLength() {
		return fileLength;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeString(localThumb);
		out.writeInt(length);
		out.writeLong(fileLength);
	}

	public static final Creator<VideoMessageBody> CREATOR = new Creator<VideoMessageBody>() {
		public VideoMessageBody createFromParcel(Parcel in) {
			VideoMessageBody body = new VideoMessageBody(new File(""), null, 0, 0);
			body.readFrom(in);
			body.localThumb = in.readString();
			body.length = in.readInt();
			body.fileLength = in.readLong();
			return body;
		}

		public VideoMessageBody[] newArray(int size) {
			return new VideoMessageBody[size];
		}
	};
}
