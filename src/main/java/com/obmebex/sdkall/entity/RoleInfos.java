/*
 * Holds one role report from the game, filled in with setters and passed on as given.
 * AllMainRequest.sdkRoleInfo reads only the server id, server name, role name and role id, keeping
 * them with the signed-in user for payments. The other fields are carried unchecked.
 */
package com.obmebex.sdkall.entity;

/**
 * Role report. infoType 0: role created, 1: entered the game, 2: level up.
 */
public class RoleInfos {
	/**
	 * The int default is 0, so a report whose infoType was never set reads as "role created".
	 */
	private int infoType;
	private String roleId;
	private String roleName;
	/**
	 * The level is kept as text and never parsed here.
	 */
	private String roleLevel;
	private String serverId;
	private String serverName;
	/**
	 * Both times are kept as text, with no format checked.
	 */
	private String createRoleTime;
	private String balance;
	private String partyName;
	private String roleUpLevelTime;

	public int getInfoType() {
		return infoType;
	}

	public void setInfoType(int infoType) {
		this.infoType = infoType;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getCreateRoleTime() {
		return createRoleTime;
	}

	public void setCreateRoleTime(String createRoleTime) {
		this.createRoleTime = createRoleTime;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getRoleUpLevelTime() {
		return roleUpLevelTime;
	}

	public void setRoleUpLevelTime(String roleUpLevelTime) {
		this.roleUpLevelTime = roleUpLevelTime;
	}

	/**
	 * Lists all ten fields; unset strings print as "null".
	 */
	@Override
	public String toString() {
		return "RoleInfos [infoType=" + infoType + ", roleId=" + roleId + ", roleName=" + roleName
				+ ", roleLevel=" + roleLevel + ", serverId=" + serverId + ", serverName=" + serverName
				+ ", createRoleTime=" + createRoleTime + ", balance=" + balance + ", partyName=" + partyName
				+ ", roleUpLevelTime=" + roleUpLevelTime + "]";
	}
}
