/*
 * Plain holder with public fields for an item's url, count, name, size and duration.
 */
package com.yf.bangchuang.domain;

public class ItemInfo {

	public String url;
	public int count;
	public String name;
	public int size;
	public int duration;

}
