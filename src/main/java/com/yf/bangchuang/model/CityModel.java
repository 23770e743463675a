/*
 * Plain record for one city: id, name, province, first letter, hot flag and sort order, all held
 * as Strings with matching getters and setters.
 */
package com.yf.bangchuang.model;

public class CityModel {

    private String cityid;//城市ID
    private String cityname;//对应的城市名
    /**
     * Held as text, so a plain string sort puts "10" before "9".
     */
    private String sequence;//排列顺序
    private String provice;//省信息
    /**
     * Holds text, not a char, so it can be empty or longer than one letter.
     */
    private String firstletter;//对应的首字母
    private String ishot;//是否热门城市
    
	public String getCityid() {
		return cityid;
	}
	public void setCityid(String cityid) {
		this.cityid = cityid;
	}
	public String getCityname() {
		return cityname;
	}
	public void setCityname(String cityname) {
		this.cityname = cityname;
	}
	public String getSequence() {
		return sequence;
	}
	public void setSequence(String sequence) {
		this.sequence = sequence;
	}
	public String getProvice() {
		return provice;
	}
	public void setProvice(String provice) {
		this.provice = provice;
	}
	public String getFirstletter() {
		return firstletter;
	}
	public void setFirstletter(String firstletter) {
		this.firstletter = firstletter;
	}
	public String getIshot() {
		return ishot;
	}
	public void setIshot(String ishot) {
		this.ishot = ishot;
	}	
}
