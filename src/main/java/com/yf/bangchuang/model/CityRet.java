package com.yf.bangchuang.model;

/**
 * Reply holding the city list.
 */
public class CityRet extends ListRet<CityModel> {
}
