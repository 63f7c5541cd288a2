/*
 * Carries the channel user id and the login token passed to the login and account-switch
 * callbacks. Both default to "" rather than null.
 */
package com.tortenia.quicksdk.entity;

/**  
 * @description 登陆返回参数
 */
public class LoginInfo {
	
	/**渠道的用户Id*/
	String channelUserId = "";
	/**登陆token<br>CP方需要判断的参数*/
	String token = "";
	
	public String getChannelUserId() {
		return channelUserId;
	}
	public void setChannelUserId(String channelUserId) {
		this.channelUserId = channelUserId;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
	

}
