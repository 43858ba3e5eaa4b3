/*
 * Lists each API call with the path that NetClient appends to its base URL.
 */
package com.ellelio.net;

public enum NetRequest {
	
	APPLOGIN("user/login"), // 登录
	SendMail("user/SendMail"),// 获取验证码
	ChangePassword("user/ChangePassword"),// 修改密码
	checkquery("check/query");// 查询国检

	public String uri;

	NetRequest(String uri) {
		this.uri = uri;
	}
}
