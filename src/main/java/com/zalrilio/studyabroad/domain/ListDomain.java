/*
 * Holds a title, content text and four APP_JUMP_ values as plain Strings, each null until set. The
 * accessor names copy the upper-case field names exactly.
 */
package com.zalrilio.studyabroad.domain;

public class ListDomain {
	private String title;
	private String content;
	private String APP_JUMP_TITLE;
	public String getAPP_JUMP_TITLE() {
		return APP_JUMP_TITLE;
	}
	/**
	 * The parameter differs from the field only in the case of its first letter, so the bare
	 * APP_JUMP_TITLE here is the field. The other APP_JUMP_ setters rely on the same rule.
	 */
	public void setAPP_JUMP_TITLE(String aPP_JUMP_TITLE) {
		APP_JUMP_TITLE = aPP_JUMP_TITLE;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getAPP_JUMP_TO() {
		return APP_JUMP_TO;
	}
	public void setAPP_JUMP_TO(String aPP_JUMP_TO) {
		APP_JUMP_TO = aPP_JUMP_TO;
	}
	public String getAPP_JUMP_URL() {
		return APP_JUMP_URL;
	}
	public void setAPP_JUMP_URL(String aPP_JUMP_URL) {
		APP_JUMP_URL = aPP_JUMP_URL;
	}
	public String getAPP_JUMP_PARAM() {
		return APP_JUMP_PARAM;
	}
	public void setAPP_JUMP_PARAM(String aPP_JUMP_PARAM) {
		APP_JUMP_PARAM = aPP_JUMP_PARAM;
	}
	private String APP_JUMP_TO;
	private String APP_JUMP_URL;
	private String APP_JUMP_PARAM;
	
	
}
