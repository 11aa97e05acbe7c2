/*
 * Wraps one list of TabDomain entries. getList returns the stored list itself, so edits made
 * through it change this object.
 */
package com.zalrilio.studyabroad.domain;

import java.io.Serializable;
import java.util.List;

public class SearchHistory implements Serializable{
	private static final long serialVersionUID = 1L;
	private List<TabDomain> list;

	public List<TabDomain> getList() {
		return list;
	}

	public void setList(List<TabDomain> list) {
		this.list = list;
	}
}
