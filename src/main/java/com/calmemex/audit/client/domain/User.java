/*
 * Pairs the sign-in name and password with the server-side UserAttribute. The attribute starts as
 * an empty object, so getUserattribute returns null only if setUserattribute was given null.
 */
package com.calmemex.audit.client.domain;

/**
 * 登录用户: 用户名、密码和从服务器取得的用户信息
 */
public class User {
	private String username;
	private String password;
	// 离线登录时没有服务器的信息，保持一个空的用户属性
	private UserAttribute userattribute = new UserAttribute();

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public UserAttribute getUserattribute() {
		return userattribute;
	}

	public void setUserattribute(UserAttribute userattribute) {
		this.userattribute = userattribute;
	}
}
