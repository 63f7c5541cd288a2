package com.tortenia.quicksdk.entity;

/**  
 * @description 游戏角色数据
 */
public class GameData {

	String roleId = "";
	String roleName = "";
	String roleLevel = "";
	String serverId = "";
	String serverName = "";
	/**玩家账号*/
	String account = "";
	String unionId = "";
	String unionName = "";
	String vipLv = "";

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
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getUnionId() {
		return unionId;
	}
	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}
	public String getUnionName() {
		return unionName;
	}
	public void setUnionName(String unionName) {
		this.unionName = unionName;
	}
	public String getVipLv() {
		return vipLv;
	}
	public void setVipLv(String vipLv) {
		this.vipLv = vipLv;
	}

}
