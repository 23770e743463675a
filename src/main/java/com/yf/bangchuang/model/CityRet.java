package com.yf.bangchuang.model;

import java.util.List;

/**
 * Reply holding the city list.
 */
public class CityRet {

	private String ret;
	private List<CityModel> msg;

	public String getRet() {
		return ret;
	}
	public List<CityModel> getMsg() {
		return msg;
	}
}
