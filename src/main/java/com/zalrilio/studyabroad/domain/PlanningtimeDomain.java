/*
 * Data holder for a planning entry: id, pid, title and time_str are stored as received, and list
 * holds the ListDomain rows shown under it.
 */
package com.zalrilio.studyabroad.domain;

import java.util.List;

/**
 * One entry of the time planning: its period text and the rows shown for it.
 */
public class PlanningtimeDomain {

	private String id;
	private String pid;
	private String title;
	private String time_str;
	/**
	 * The list is held as given, not copied, so later changes the caller makes show through; it
	 * stays null until setList is called.
	 */
	private List<ListDomain> list;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime_str() {
		return time_str;
	}

	public void setTime_str(String time_str) {
		this.time_str = time_str;
	}

	public List<ListDomain> getList() {
		return list;
	}

	public void setList(List<ListDomain> list) {
		this.list = list;
	}
}
