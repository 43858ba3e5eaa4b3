/*
 * Holds one inspection record as fourteen String fields. Each field is public and also wrapped by
 * a getter and setter, so either path reads and writes the same storage. Times and dates are kept
 * as plain strings with no parsing or checks.
 */
package com.ellelio.customs.vo;

public class ASNDetail {
	public String fCheckID;// 检测表主键
	public String fMoveName;// 发货仓库
	public String fNo;// 编号
	/**
	 * fLotKey, fDeclaractionKey and fResult share their names with the extra keys that
	 * SearchActivity sends to the order list.
	 */
	public String fLotKey;// 批次
	public String fDeclaractionKey;// 报关单号
	public String fDeclareCompany;// 报关单位
	public String fResult;// 结论
	public String fCheckUser;// 检测人员
	public String fPassUser;// 签发人员
	/**
	 * Unset fields read null, since nothing here fills in defaults.
	 */
	public String fTime;// 检测时间
	public String fCreateUser;// 创建人
	public String fCreateDate;// 创建时间
	public String fUpdateUser;// 更新人
	public String fUpdateDate;// 更新时间

	/**
	 * Each accessor keeps the field name after get or set, lower-case f included, and does no
	 * validation.
	 */
	public String getfCheckID() {
		return fCheckID;
	}
	public void setfCheckID(String fCheckID) {
		this.fCheckID = fCheckID;
	}
	public String getfMoveName() {
		return fMoveName;
	}
	public void setfMoveName(String fMoveName) {
		this.fMoveName = fMoveName;
	}
	public String getfNo() {
		return fNo;
	}
	public void setfNo(String fNo) {
		this.fNo = fNo;
	}
	public String getfLotKey() {
		return fLotKey;
	}
	public void setfLotKey(String fLotKey) {
		this.fLotKey = fLotKey;
	}
	public String getfDeclaractionKey() {
		return fDeclaractionKey;
	}
	public void setfDeclaractionKey(String fDeclaractionKey) {
		this.fDeclaractionKey = fDeclaractionKey;
	}
	public String getfDeclareCompany() {
		return fDeclareCompany;
	}
	public void setfDeclareCompany(String fDeclareCompany) {
		this.fDeclareCompany = fDeclareCompany;
	}
	public String getfResult() {
		return fResult;
	}
	public void setfResult(String fResult) {
		this.fResult = fResult;
	}
	public String getfCheckUser() {
		return fCheckUser;
	}
	public void setfCheckUser(String fCheckUser) {
		this.fCheckUser = fCheckUser;
	}
	public String getfPassUser() {
		return fPassUser;
	}
	public void setfPassUser(String fPassUser) {
		this.fPassUser = fPassUser;
	}
	public String getfTime() {
		return fTime;
	}
	public void setfTime(String fTime) {
		this.fTime = fTime;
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
}
