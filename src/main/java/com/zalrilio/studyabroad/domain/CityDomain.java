/*
 * Carries one city's record as strings: ids for the city, its country and its state, name fields,
 * descriptive texts such as climate and traffic, a face_url, a school_allnum count and a where
 * value. Every field is a String, ids and counts included, and any field not set reads as null.
 */
package com.zalrilio.studyabroad.domain;

import java.io.Serializable;

/**
 * Default Java serialization writes all 16 String fields. No serialVersionUID is declared, so the
 * runtime derives one from the class structure. Adding, removing or retyping a field changes that
 * identifier, and stored copies with the old shape then fail to deserialize.
 */
public class CityDomain implements Serializable {
	private String id;
	private String country_id;
	private String state_id;
	private String ch_name;
	private String en_name;
	/**
	 * population and school_allnum are kept as text, so a value such as "1200" must be parsed, for
	 * example with Integer.parseInt, before any arithmetic. A null or empty value has to be
	 * handled before parsing.
	 */
	private String population;
	private String geographical;
	private String traffic;
	private String climate;
	private String economics_situation;
	private String face_url;
	private String country_ch_name;
	private String state_ch_name;
	private String school_allnum;
	private String city_ch_name;
	private String where;
	public String getWhere() {
		return where;
	}
	public void setWhere(String where) {
		this.where = where;
	}
	public String getCity_ch_name() {
		return city_ch_name;
	}
	public void setCity_ch_name(String city_ch_name) {
		this.city_ch_name = city_ch_name;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
}
