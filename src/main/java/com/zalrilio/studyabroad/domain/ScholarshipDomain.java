/*
 * Holds one scholarship entry as five Strings: ch_title and en_title, plus app_jump_to,
 * app_jump_url and app_jump_param, the same three jump values that ListDomain keeps under
 * upper-case names. Each accessor only reads or writes its own field, and each field stays null
 * until set.
 */
package com.zalrilio.studyabroad.domain;

public class ScholarshipDomain {

	private String ch_title;
	private String en_title;
	private String app_jump_to;
	private String app_jump_url;
	private String app_jump_param;
	public String getCh_title() {
		return ch_title;
	}
	public void setCh_title(String ch_title) {
		this.ch_title = ch_title;
	}
	public String getEn_title() {
		return en_title;
	}
	public void setEn_title(String en_title) {
		this.en_title = en_title;
	}
	public String getApp_jump_to() {
		return app_jump_to;
	}
	public void setApp_jump_to(String app_jump_to) {
		this.app_jump_to = app_jump_to;
	}
	public String getApp_jump_url() {
		return app_jump_url;
	}
	public void setApp_jump_url(String app_jump_url) {
		this.app_jump_url = app_jump_url;
	}
	public String getApp_jump_param() {
		return app_jump_param;
	}
	public void setApp_jump_param(String app_jump_param) {
		this.app_jump_param = app_jump_param;
	}
	

}
