/*
 * Plain bean for the signed-in user, with a getter and setter per field and no checks.
 * UserManager.parseJSON fills the first nine fields from the server answer with optString, so a
 * missing key becomes an empty string rather than null. serverid, roleid and rolename are not set
 * there.
 */
package com.obmebex.sdkall.sdk.entity;

/**
 * The signed-in user as the sign-in server describes it, with the role the game reported.
 */
public class User {
	private String userid;
	private String username;
	/**
	 * Filled from the answer's password key, which UserManager.login sets to the typed password
	 * before this is parsed.
	 */
	private String password;
	private String openuid;
	private String nickname;
	private String sex;
	private String logintime;
	private String sign;
	private String accesstoken;
	/**
	 * These three stay null until their setters are called; parseJSON leaves them alone.
	 */
	private String serverid;
	private String roleid;
	private String rolename;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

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

	public String getOpenuid() {
		return openuid;
	}

	public void setOpenuid(String openuid) {
		this.openuid = openuid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getLogintime() {
		return logintime;
	}

	public void setLogintime(String logintime) {
		this.logintime = logintime;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getAccesstoken() {
		return accesstoken;
	}

	public void setAccesstoken(String accesstoken) {
		this.accesstoken = accesstoken;
	}

	public String getServerid() {
		return serverid;
	}

	public void setServerid(String serverid) {
		this.serverid = serverid;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	@Override
	public String toString() {
		// Leaves out password, sign and accesstoken, so a logged User does not print them.
		return "User [userid=" + userid + ", username=" + username + ", openuid=" + openuid
				+ ", nickname=" + nickname + ", sex=" + sex + ", logintime=" + logintime
				+ ", serverid=" + serverid + ", roleid=" + roleid + ", rolename=" + rolename + "]";
	}
}
