package com.yf.bangchuang.model;

/**
 * One entry of a folder listing: its path, its name and whether it is a file or a folder.
 */
public class FileModel {

	private String filePath;
	private String fileName;
	private FileType fileType;

	public FileModel(String filePath, String fileName, boolean isDirectory) {
		this.filePath = filePath;
		this.fileName = fileName;
		this.fileType = isDirectory ? FileType.DIRECTORY : FileType.FILE;
	}

	public String getFilePath() {
		return filePath;
	}
	public String getFileName() {
		return fileName;
	}
	public boolean isDirectory() {
		return fileType == FileType.DIRECTORY;
	}
}
