/*
 * Holds one set of admission criteria: a country id, a specialty id, min and max TOEFL, GRE and
 * GMAT scores as whole numbers, IELTS bounds as doubles, and several text fields. getInstance
 * hands out one lazily created object for the whole process, so values one caller sets stay
 * visible to every later getInstance caller until they are overwritten. Setters store values
 * unchanged, with no check that a min stays at or below its max.
 */
package com.zalrilio.studyabroad.domain;

public class AdmissionDomain {
	/**
	 * Stays null until the first getInstance call creates the shared object.
	 */
	private static AdmissionDomain instance = null;
	/**
	 * Unset int fields read as 0 and unset String fields as null, so a stored 0 cannot be told
	 * apart from a value that was never set.
	 */
	private int country_id;
	private int toefl_score_min;
	private int toefl_score_max;
	private int gre_score_min;
	private int gre_score_max;
	private int gmat_score_min;
	private int gmat_score_max;
	private int apply_specialty_id;
	private String content_tab1;
	private String content_tab2;
	private String type;
	private String istoelf;
	private String last_type;
	private String last_type1;
	private String content_score;
	/**
	 * The IELTS bounds are doubles so fractional values such as 6.5 fit, while the other score
	 * bounds are ints.
	 */
	private double ielts_score_max;
	private double ielts_score_min;
	/**
	 * Creates the object only when none exists yet and returns that same object on every later
	 * call. The implicit public constructor still lets code build separate objects, and this
	 * method does not track those.
	 */
	public static AdmissionDomain getInstance() {
        if (instance == null)
        {
        	instance = new AdmissionDomain();
        }
        return instance;
	}
	public int getCountry_id() {
		return country_id;
	}
	public void setCountry_id(int country_id) {
		this.country_id = country_id;
	}
	public int getToefl_score_min() {
		return toefl_score_min;
	}
	public void setToefl_score_min(int toefl_score_min) {
		this.toefl_score_min = toefl_score_min;
	}
	public int getToefl_score_max() {
		return toefl_score_max;
	}
	public void setToefl_score_max(int toefl_score_max) {
		this.toefl_score_max = toefl_score_max;
	}
	public int getGre_score_min() {
		return gre_score_min;
	}
	public void setGre_score_min(int gre_score_min) {
		this.gre_score_min = gre_score_min;
	}
	public int getGre_score_max() {
		return gre_score_max;
	}
	public void setGre_score_max(int gre_score_max) {
		this.gre_score_max = gre_score_max;
	}
	public int getGmat_score_min() {
		return gmat_score_min;
	}
	public void setGmat_score_min(int gmat_score_min) {
		this.gmat_score_min = gmat_score_min;
	}
	public int getGmat_score_max() {
		return gmat_score_max;
	}
	public void setGmat_score_max(int gmat_score_max) {
		this.gmat_score_max = gmat_score_max;
	}
	public int getApply_specialty_id() {
		return apply_specialty_id;
	}
	public void setApply_specialty_id(int apply_specialty_id) {
		this.apply_specialty_id = apply_specialty_id;
	}
	public String getContent_tab1() {
		return content_tab1;
	}
	public void setContent_tab1(String content_tab1) {
		this.content_tab1 = content_tab1;
	}
	public String getContent_tab2() {
		return content_tab2;
	}
	public void setContent_tab2(String content_tab2) {
		this.content_tab2 = content_tab2;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getIstoelf() {
		return istoelf;
	}
	public void setIstoelf(String istoelf) {
		this.istoelf = istoelf;
	}
	public String getLast_type() {
		return last_type;
	}
	public void setLast_type(String last_type) {
		this.last_type = last_type;
	}
	public String getLast_type1() {
		return last_type1;
	}
	public void setLast_type1(String last_type1) {
		this.last_type1 = last_type1;
	}
	public String getContent_score() {
		return content_score;
	}
	public void setContent_score(String content_score) {
		this.content_score = content_score;
	}
	public double getIelts_score_max() {
		return ielts_score_max;
	}
	public void setIelts_score_max(double ielts_score_max) {
		this.ielts_score_max = ielts_score_max;
	}
	public double getIelts_score_min() {
		return ielts_score_min;
	}
	public void setIelts_score_min(double ielts_score_min) {
		this.ielts_score_min = ielts_score_min;
	}
	
	
}
