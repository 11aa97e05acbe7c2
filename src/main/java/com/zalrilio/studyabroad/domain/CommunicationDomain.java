/*
 * Plain data holder for one question entry. Every field is a String as the server sends it, and
 * the getters and setters store and return values with no checks or conversion.
 */
package com.zalrilio.studyabroad.domain;

/**
 * One question of the communication list, with the asker's userinfo fields.
 */
public class CommunicationDomain {

	private String applying_specialty;
	private String cid_title;
	private String content;
	private String face;
	private String faqcid;
	/**
	 * hits and replies are counts kept as text; parse them before comparing, since as strings "10"
	 * sorts before "9".
	 */
	private String hits;
	private String replies;
	private String title;
	/**
	 * topicid and userid are ids kept as text and compared as strings.
	 */
	private String topicid;
	private String userid;

	public String getApplying_specialty() {
		return applying_specialty;
	}

	public void setApplying_specialty(String applying_specialty) {
		this.applying_specialty = applying_specialty;
	}

	public String getCid_title() {
		return cid_title;
	}

	public void setCid_title(String cid_title) {
		this.cid_title = cid_title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getFaqcid() {
		return faqcid;
	}

	public void setFaqcid(String faqcid) {
		this.faqcid = faqcid;
	}

	public String getHits() {
		return hits;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public String getReplies() {
		return replies;
	}

	public void setReplies(String replies) {
		this.replies = replies;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTopicid() {
		return topicid;
	}

	public void setTopicid(String topicid) {
		this.topicid = topicid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
