/*
 * Plain holder of one party entry with a getter and setter per field, except content, which has
 * only a getter.
 */
package com.yf.bangchuang.model;

/**
 * One party (event) entry.
 */
public class GrilPartyModel {

	/**
	 * Every field is a String, counts and flags included, and nothing here parses or checks them,
	 * so any conversion is left to the code that reads them.
	 */
	private String catid;
	private String title;
	private String content;
	private String pic;
	/**
	 * Kept as received text; no date parsing happens in this class.
	 */
	private String begtime;
	private String address;
	private String totalnum;
	private String hits;
	private String good;
	private String isenroll;

	public String getCatid() {
		return catid;
	}
	public void setCatid(String catid) {
		this.catid = catid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getBegtime() {
		return begtime;
	}
	public void setBegtime(String begtime) {
		this.begtime = begtime;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getTotalnum() {
		return totalnum;
	}
	public void setTotalnum(String totalnum) {
		this.totalnum = totalnum;
	}
	public String getHits() {
		return hits;
	}
	public void setHits(String hits) {
		this.hits = hits;
	}
	public String getGood() {
		return good;
	}
	public void setGood(String good) {
		this.good = good;
	}
	public String getIsenroll() {
		return isenroll;
	}
	public void setIsenroll(String isenroll) {
		this.isenroll = isenroll;
	}
}
