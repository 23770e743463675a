package com.yf.bangchuang.model;

import java.util.List;

/**
 * One phone-book contact: the numbers stored for it.
 */
public class Person {

	private List<String> phone;

	public Person(List<String> phone) {
		this.phone = phone;
	}

	public List<String> getPhone() {
		return phone;
	}
}
