/*
 * Data holder with only the hotel's name, set and read through its getter and setter.
 */
package com.zalrilio.studyabroad.domain;

/**
 * A hotel shown on the state information page.
 */
public class HotelDomain {

	private String hotelName;

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}
}
