/*
 * Holds one item with an id, a selected value, a title, content, an en_title, a tagId, an
 * originNum and an attached JSONObject, and it can be passed between Android components as a
 * Parcel. writeToParcel flattens the fields into the Parcel, and the Parcel constructor, reached
 * through CREATOR, reads them back in the same order.
 */
package com.zalrilio.studyabroad.domain;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class TabDomain implements Parcelable {
	private int id;
	private int selected;
	private String title;
	private int originNum;
	private String content;
	private String en_title;
	private int tagId;
    /**
     * object is not written to the Parcel, so a copy rebuilt from a Parcel has object set to null.
     */
    private JSONObject object;

	public JSONObject getObject() {
		return object;
	}

	public void setObject(JSONObject object) {
		this.object = object;
	}

	public int getTagId() {
		return tagId;
	}

	public void setTagId(int tagId) {
		this.tagId = tagId;
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public String getEn_title() {
		return en_title;
	}

	public void setEn_title(String en_title) {
		this.en_title = en_title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getOriginNum() {
		return originNum;
	}

	public void setOriginNum(int originNum) {
		this.originNum = originNum;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is id, selected, tagId, originNum, then title, content, en_title, which
		// is not the declaration order. A new field must be added at the same position both here
		// and in the Parcel constructor.
		dest.writeInt(id);
		dest.writeInt(selected);
		dest.writeInt(tagId);
		dest.writeInt(originNum);
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(en_title);
	}

	/**
	 * Android looks up this static CREATOR field by name to rebuild instances. newArray returns an
	 * array whose slots are all null.
	 */
	public static final Parcelable.Creator<TabDomain> CREATOR = new Parcelable.Creator<TabDomain>() {
		public TabDomain createFromParcel(Parcel source) {
			return new TabDomain(source);
		}

		public TabDomain[] newArray(int size) {
			return new TabDomain[size];
		}
	};

	// Fields are read in the same order writeToParcel writes them.
	public TabDomain(Parcel source) {
		id = source.readInt();
		selected = source.readInt();
		tagId = source.readInt();
		originNum = source.readInt();
		title = source.readString();
		content = source.readString();
		en_title = source.readString();
	}

	public TabDomain() {

	}
}
