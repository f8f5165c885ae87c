/*
 * Receives the user's details through setters. Only firstName and userId can be read back; the
 * other fields are write-only in this class. On the empty attribute that User starts with, every
 * string is null and userId is 0.
 */
package com.calmemex.audit.client.domain;


/**
 * 服务器上的用户信息
 */
public class UserAttribute {
	private String description;
	private String email;
	private String firstName;
	private String honour;
	private String idCard;
	private String lastName;
	private String mobile;
	private String password;
	private String phone;
	/**
	 * Stays 0 until set, so an unfilled attribute and a real id of 0 look the same through
	 * getUserId.
	 */
	private int userId;
	private String userName;
	private String userType;

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setHonour(String honour) {
		this.honour = honour;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}
}
