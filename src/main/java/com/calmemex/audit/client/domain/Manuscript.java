/*
 * Plain serializable value object that carries one audit task and its manuscript between screens
 * in an Intent. Every field is set through a setter and read back unchanged, with no validation,
 * defaults or derived values. Both ids are ints that stay 0 until set. Status, type and all times
 * are kept as the raw strings received, so interpreting them is left to the screens that display
 * them.
 */
package com.calmemex.audit.client.domain;

import java.io.Serializable;

/**
 * 稿件: 审核任务和它的稿件内容，可放入Intent传递
 */
public class Manuscript implements Serializable {

	/**
	 * A fixed serialVersionUID keeps instances written into Intent extras readable after
	 * compatible field changes. Without it, Java would compute an id from the class shape, and a
	 * mismatch on read would fail deserialization.
	 */
	private static final long serialVersionUID = 1L;
	private int manuscriptId;
	private int taskId;
	/**
	 * Holds the server's raw status text. The tests read values such as LOCKED, MOVE and DISCARD
	 * straight from it, because no mapping to display text happens here.
	 */
	private String status;
	private String title;
	private String content;
	private String author;
	private String contact;
	private String email;
	private String department;
	private String category;
	private String sendLocation;
	/**
	 * These times are plain strings, so this class does no parsing, ordering or time-zone
	 * handling. Comparing or formatting them is up to the caller.
	 */
	private String occurTime;
	private String reciveTime;
	private String updateTime;
	private String columnName;
	private String userName;
	private String type;

	public int getManuscriptId() {
		return manuscriptId;
	}

	public void setManuscriptId(int manuscriptId) {
		this.manuscriptId = manuscriptId;
	}

	public int getTaskId() {
		return taskId;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getSendLocation() {
		return sendLocation;
	}

	public void setSendLocation(String sendLocation) {
		this.sendLocation = sendLocation;
	}

	public String getOccurTime() {
		return occurTime;
	}

	public void setOccurTime(String occurTime) {
		this.occurTime = occurTime;
	}

	public String getReciveTime() {
		return reciveTime;
	}

	public void setReciveTime(String reciveTime) {
		this.reciveTime = reciveTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
