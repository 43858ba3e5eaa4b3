/*
 * Holds one user account as public fields, plus a getter and setter for each, with no validation,
 * copying or defaults. Every field is a String except fRole, which is an int.
 */
package com.ellelio.customs.vo;

public class Login {
	public String fUserID;// 用户表主键
	public String fLoginName;// 登录名
	public String fUserName;// 名称
	/**
	 * Kept as an ordinary String field; this class does not transform it.
	 */
	public String fPassword;// 密码
	public String fDeclareCompany;// 报关单位
	public String fEmail;// 邮箱
	public String fMobile;// 手机号码
	public String fPhone;// 电话号码
	/**
	 * Stored as a String rather than a boolean, and its values are not checked here.
	 */
	public String fIsActive;// 是否有效
	/**
	 * The only primitive field, so an unset role reads 0 while every unset String reads null.
	 */
	public int fRole;// 角色
	public String fCreateUser;// 创建人
	public String fCreateDate;// 创建时间
	public String fUpdateUser;// 更新人
	public String fUpdateDate;// 更新时间
	/**
	 * Accessed like the others, either directly or through the accessor pair at the end of the
	 * class.
	 */
	public String fCheckWord;
	
	public String getfUserID() {
		return fUserID;
	}
	public void setfUserID(String fUserID) {
		this.fUserID = fUserID;
	}
	/**
	 * Setters overwrite the stored value directly, including with null.
	 */
	public String getfDeclareCompany() {
		return fDeclareCompany;
	}
	public void setfDeclareCompany(String fDeclareCompany) {
		this.fDeclareCompany = fDeclareCompany;
	}
	public String getfLoginName() {
		return fLoginName;
	}
	public void setfLoginName(String fLoginName) {
		this.fLoginName = fLoginName;
	}
	public String getfUserName() {
		return fUserName;
	}
	public void setfUserName(String fUserName) {
		this.fUserName = fUserName;
	}
	public String getfPassword() {
		return fPassword;
	}
	public void setfPassword(String fPassword) {
		this.fPassword = fPassword;
	}
	public String getfEmail() {
		return fEmail;
	}
	public void setfEmail(String fEmail) {
		this.fEmail = fEmail;
	}
	public String getfMobile() {
		return fMobile;
	}
	public void setfMobile(String fMobile) {
		this.fMobile = fMobile;
	}
	public String getfPhone() {
		return fPhone;
	}
	public void setfPhone(String fPhone) {
		this.fPhone = fPhone;
	}
	public String getfIsActive() {
		return fIsActive;
	}
	public void setfIsActive(String fIsActive) {
		this.fIsActive = fIsActive;
	}
	public int getfRole() {
		return fRole;
	}
	public void setfRole(int fRole) {
		this.fRole = fRole;
	}
	public String getfCreateUser() {
		return fCreateUser;
	}
	public void setfCreateUser(String fCreateUser) {
		this.fCreateUser = fCreateUser;
	}
	public String getfCreateDate() {
		return fCreateDate;
	}
	public void setfCreateDate(String fCreateDate) {
		this.fCreateDate = fCreateDate;
	}
	public String getfUpdateUser() {
		return fUpdateUser;
	}
	public void setfUpdateUser(String fUpdateUser) {
		this.fUpdateUser = fUpdateUser;
	}
	public String getfUpdateDate() {
		return fUpdateDate;
	}
	public void setfUpdateDate(String fUpdateDate) {
		this.fUpdateDate = fUpdateDate;
	}
	public String getfCheckWord() {
		return fCheckWord;
	}
	public void setfCheckWord(String fCheckWord) {
		this.fCheckWord = fCheckWord;
	}
}
