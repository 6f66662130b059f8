/*
 * Holds one lazily created, process-wide user record. getCloudUser is synchronized so concurrent
 * first calls share a single instance, and the setters fill in name, password, role and id.
 */
package com.torbetra.cloud.data;

/**
 * The signed-in cloud user.
 */
public class CloudUser {
	private static CloudUser mCloudUser;
	private String userName = "";
	private String passWord = "";
	private UserRole role;
	private int userId;

	public static synchronized CloudUser getCloudUser() {
		if (mCloudUser == null) {
			mCloudUser = new CloudUser();
		}
		return mCloudUser;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public void setRole(UserRole role) {
		this.role = role;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * Leaves the password out of the text.
	 */
	@Override
	public String toString() {
		return "CloudUser{userName=" + userName + ", role=" + role + ", userId=" + userId + "}";
	}
}
