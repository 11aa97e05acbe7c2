/*
 * Forms a tree in which each node holds content text and a list of child SearchDomain nodes.
 * Serializing the root writes every node below it.
 */
package com.zalrilio.studyabroad.domain;

import java.io.Serializable;
import java.util.List;

public class SearchDomain implements Serializable{
	private static final long serialVersionUID = 1L;
	private String content;
	/**
	 * The list itself must be serializable, such as an ArrayList, or serialization throws
	 * NotSerializableException.
	 */
	private List<SearchDomain> list_search;
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public List<SearchDomain> getList_search() {
		return list_search;
	}
	public void setList_search(List<SearchDomain> list_search) {
		this.list_search = list_search;
	}
}
