/*
 * Holds one state's record: text fields for names, ids, descriptions and images, plus one int id.
 * Several similar fields sit side by side (state_id and st_id, ch_name and state_nameCh, face_url
 * and face_guid), each with its own accessor pair. Writing one of them leaves its neighbour
 * unchanged, so callers must read the field that was actually set. Unset String fields read as
 * null.
 */
package com.zalrilio.studyabroad.domain;

import java.io.Serializable;

public class StateDomain implements Serializable {
	/**
	 * Fixing the identifier at 1 keeps earlier serialized copies readable when fields are added or
	 * removed. Fields added since then come back with their default value, null for Strings or 0
	 * for id.
	 */
	private static final long serialVersionUID = 1L;
	private String climate;
	private String economics_situation;
	private String face_url;
	private String country_id;
	private String state_id;
	private String ch_name;
	private String en_name;
	private String state_nameCh;
	private String state_nameEn;
	private String country_ch_name;
	private String state_ch_name;
	private String school_allnum;
	private String city_ch_name;
	/**
	 * where is stored exactly as given, like every other field here, with no check or trimming.
	 */
	private String where;
	private String population;
	private String geographical;
	private String traffic;
	private String face_guid;
	private String st_id;
	public String getFace_guid() {
		return face_guid;
	}

	public void setFace_guid(String face_guid) {
		this.face_guid = face_guid;
	}

	public String getSt_id() {
		return st_id;
	}

	public void setSt_id(String st_id) {
		this.st_id = st_id;
	}

	public String getCountry_id() {
		return country_id;
	}

	public void setCountry_id(String country_id) {
		this.country_id = country_id;
	}

	public String getState_id() {
		return state_id;
	}

	public void setState_id(String state_id) {
		this.state_id = state_id;
	}

	public String getCh_name() {
		return ch_name;
	}

	public void setCh_name(String ch_name) {
		this.ch_name = ch_name;
	}

	public String getEn_name() {
		return en_name;
	}

	public void setEn_name(String en_name) {
		this.en_name = en_name;
	}

	public String getPopulation() {
		return population;
	}

	public void setPopulation(String population) {
		this.population = population;
	}

	public String getGeographical() {
		return geographical;
	}

	public void setGeographical(String geographical) {
		this.geographical = geographical;
	}

	public String getTraffic() {
		return traffic;
	}

	public void setTraffic(String traffic) {
		this.traffic = traffic;
	}

	public String getCountry_ch_name() {
		return country_ch_name;
	}

	public void setCountry_ch_name(String country_ch_name) {
		this.country_ch_name = country_ch_name;
	}

	public String getState_ch_name() {
		return state_ch_name;
	}

	public void setState_ch_name(String state_ch_name) {
		this.state_ch_name = state_ch_name;
	}

	public String getSchool_allnum() {
		return school_allnum;
	}

	public void setSchool_allnum(String school_allnum) {
		this.school_allnum = school_allnum;
	}

	public String getCity_ch_name() {
		return city_ch_name;
	}

	public void setCity_ch_name(String city_ch_name) {
		this.city_ch_name = city_ch_name;
	}

	public String getWhere() {
		return where;
	}

	public void setWhere(String where) {
		this.where = where;
	}

	/**
	 * id is the only int field here, so an unset id reads as 0 rather than null and cannot be told
	 * apart from a real id of 0. The String fields st_id and state_id hold separate values of
	 * their own.
	 */
	private int id;

	/**
	 * Static accessor that returns the fixed 1L identifier and reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getClimate() {
		return climate;
	}

	public void setClimate(String climate) {
		this.climate = climate;
	}

	public String getEconomics_situation() {
		return economics_situation;
	}

	public void setEconomics_situation(String economics_situation) {
		this.economics_situation = economics_situation;
	}

	public String getFace_url() {
		return face_url;
	}

	public void setFace_url(String face_url) {
		this.face_url = face_url;
	}

	public String getState_nameCh() {
		return state_nameCh;
	}

	public void setState_nameCh(String state_nameCh) {
		this.state_nameCh = state_nameCh;
	}

	public String getState_nameEn() {
		return state_nameEn;
	}

	public void setState_nameEn(String state_nameEn) {
		this.state_nameEn = state_nameEn;
	}

}
