/*
 * Holds a set of test scores as strings: five tl_ parts ending in score_tl_totle, five il_ parts
 * ending in score_il_total, four gre_ parts, a GMAT total, a GPA and a GPA average. No total is
 * computed from its parts here, so whatever is set is what gets returned. Unset fields read as
 * null.
 */
package com.zalrilio.studyabroad.domain;

import java.io.Serializable;

public class ScoreDomain  implements Serializable{
	/**
	 * The fixed identifier keeps older serialized copies readable after fields change. When old
	 * data is read, fields added since come back null and fields that were removed are skipped.
	 * Changing a field's type still makes reading fail.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Scores are Strings, so a value such as "27" must be parsed before it is compared. Comparing
	 * the strings directly orders "100" before "27", because '1' sorts before '2'.
	 */
	private String score_tl_read;
	private String score_tl_listen;
	private String score_tl_speak;
	private String score_tl_write;
	/**
	 * The accessors follow this field's spelling, getScore_tl_totle and setScore_tl_totle, while
	 * the il_ counterpart is score_il_total. Renaming either field changes the method names that
	 * every caller uses.
	 */
	private String score_tl_totle;
	private String score_il_read;
	private String score_il_listen;
	private String score_il_speak;
	private String score_il_write;
	private String score_il_total;
	private String score_gre_math;
	private String score_gre_chinese;
	private String score_gre_write;
	private String score_gre_total;
	private String score_gmat_total;
	/**
	 * score_gpa and score_gpa_average are independent values, and setting one never updates the
	 * other.
	 */
	private String score_gpa;
	private String score_gpa_average;
	public String getScore_tl_totle() {
		return score_tl_totle;
	}
	public void setScore_tl_totle(String score_tl_totle) {
		this.score_tl_totle = score_tl_totle;
	}
	
	public String getScore_gpa_average() {
		return score_gpa_average;
	}
	public void setScore_gpa_average(String score_gpa_average) {
		this.score_gpa_average = score_gpa_average;
	}
	public String getScore_tl_read() {
		return score_tl_read;
	}
	public void setScore_tl_read(String score_tl_read) {
		this.score_tl_read = score_tl_read;
	}
	public String getScore_tl_listen() {
		return score_tl_listen;
	}
	public void setScore_tl_listen(String score_tl_listen) {
		this.score_tl_listen = score_tl_listen;
	}
	public String getScore_tl_speak() {
		return score_tl_speak;
	}
	public void setScore_tl_speak(String score_tl_speak) {
		this.score_tl_speak = score_tl_speak;
	}
	public String getScore_tl_write() {
		return score_tl_write;
	}
	public void setScore_tl_write(String score_tl_write) {
		this.score_tl_write = score_tl_write;
	}
	public String getScore_il_read() {
		return score_il_read;
	}
	public void setScore_il_read(String score_il_read) {
		this.score_il_read = score_il_read;
	}
	public String getScore_il_listen() {
		return score_il_listen;
	}
	public void setScore_il_listen(String score_il_listen) {
		this.score_il_listen = score_il_listen;
	}
	public String getScore_il_speak() {
		return score_il_speak;
	}
	public void setScore_il_speak(String score_il_speak) {
		this.score_il_speak = score_il_speak;
	}
	public String getScore_il_write() {
		return score_il_write;
	}
	public void setScore_il_write(String score_il_write) {
		this.score_il_write = score_il_write;
	}
	public String getScore_il_total() {
		return score_il_total;
	}
	public void setScore_il_total(String score_il_total) {
		this.score_il_total = score_il_total;
	}
	public String getScore_gre_math() {
		return score_gre_math;
	}
	public void setScore_gre_math(String score_gre_math) {
		this.score_gre_math = score_gre_math;
	}
	public String getScore_gre_chinese() {
		return score_gre_chinese;
	}
	public void setScore_gre_chinese(String score_gre_chinese) {
		this.score_gre_chinese = score_gre_chinese;
	}
	public String getScore_gre_write() {
		return score_gre_write;
	}
	public void setScore_gre_write(String score_gre_write) {
		this.score_gre_write = score_gre_write;
	}
	public String getScore_gre_total() {
		return score_gre_total;
	}
	public void setScore_gre_total(String score_gre_total) {
		this.score_gre_total = score_gre_total;
	}
	public String getScore_gmat_total() {
		return score_gmat_total;
	}
	public void setScore_gmat_total(String score_gmat_total) {
		this.score_gmat_total = score_gmat_total;
	}
	public String getScore_gpa() {
		return score_gpa;
	}
	public void setScore_gpa(String score_gpa) {
		this.score_gpa = score_gpa;
	}
	
	
}
