/*
 * Holds one attachment record through plain getters and setters, with no validation or conversion.
 * Fields start as null or 0 until set. toString prints every field except obj.
 */
package com.calmemex.audit.client.domain;

/**
 * 附件对象
 * 
 */
public class AccessoryMessage {
	/**
	 * Not included in toString output.
	 */
	private String obj;
	private int attachmentId;
	private String title;
	private String description;
	/**
	 * The attachment has paired source and publish entries, each with a file name, a directory and
	 * a download URL; they are set independently and nothing keeps them consistent.
	 */
	private String sourceFileName;
	private String publishFileName;
	private String sourceDirectory;
	private String publishDirectory;
	private String type;
	/**
	 * Held as a String rather than a boolean, so callers compare its text.
	 */
	private String isEncode;
	/**
	 * Id of the manuscript this attachment belongs to.
	 */
	private int manuscriptId;
	private String sourceDownloadUrl;
	private String publishDownloadUrl;
	/**
	 * Stored as text, so callers must parse it before doing any arithmetic.
	 */
	private String fileSize;

	public String getObj() {
		return obj;
	}

	public void setObj(String obj) {
		this.obj = obj;
	}

	public int getAttachmentId() {
		return attachmentId;
	}

	public void setAttachmentId(int attachmentId) {
		this.attachmentId = attachmentId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSourceFileName() {
		return sourceFileName;
	}

	public void setSourceFileName(String sourceFileName) {
		this.sourceFileName = sourceFileName;
	}

	public String getPublishFileName() {
		return publishFileName;
	}

	public void setPublishFileName(String publishFileName) {
		this.publishFileName = publishFileName;
	}

	public String getSourceDirectory() {
		return sourceDirectory;
	}

	public void setSourceDirectory(String sourceDirectory) {
		this.sourceDirectory = sourceDirectory;
	}

	public String getPublishDirectory() {
		return publishDirectory;
	}

	public void setPublishDirectory(String publishDirectory) {
		this.publishDirectory = publishDirectory;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIsEncode() {
		return isEncode;
	}

	public void setIsEncode(String isEncode) {
		this.isEncode = isEncode;
	}

	public int getManuscriptId() {
		return manuscriptId;
	}

	public void setManuscriptId(int manuscriptId) {
		this.manuscriptId = manuscriptId;
	}

	public String getSourceDownloadUrl() {
		return sourceDownloadUrl;
	}

	public void setSourceDownloadUrl(String sourceDownloadUrl) {
		this.sourceDownloadUrl = sourceDownloadUrl;
	}

	public String getPublishDownloadUrl() {
		return publishDownloadUrl;
	}

	public void setPublishDownloadUrl(String publishDownloadUrl) {
		this.publishDownloadUrl = publishDownloadUrl;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	@Override
	public String toString() {
		return "AccessoryMessage [attachmentId=" + attachmentId + ", title="
				+ title + ", description=" + description + ", sourceFileName="
				+ sourceFileName + ", publishFileName=" + publishFileName
				+ ", sourceDirectory=" + sourceDirectory
				+ ", publishDirectory=" + publishDirectory + ", type=" + type
				+ ", isEncode=" + isEncode + ", manuscriptId=" + manuscriptId
				+ ", sourceDownloadUrl=" + sourceDownloadUrl
				+ ", publishDownloadUrl=" + publishDownloadUrl + ", fileSize="
				+ fileSize + "]";
	}

}
