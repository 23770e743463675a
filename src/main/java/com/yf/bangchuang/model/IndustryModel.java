/*
 * Plain record for one industry: id, name, sort order, first letter and hot flag, each a String
 * with a getter and setter.
 */
package com.yf.bangchuang.model;

public class IndustryModel {

    private String industryid;//行业ID
    private String industryname;//对应的行业
    /**
     * Held as text, so a string sort places "10" ahead of "2".
     */
    private String sequence;//排列顺序
    private String firstletter;//对应的首字母
    /**
     * A text flag, not a boolean.
     */
    private String ishot;//是否热门行业
    
	public String getIndustryid() {
		return industryid;
	}
	public void setIndustryid(String industryid) {
		this.industryid = industryid;
	}
	public String getIndustryname() {
		return industryname;
	}
	public void setIndustryname(String industryname) {
		this.industryname = industryname;
	}
	public String getSequence() {
		return sequence;
	}
	public void setSequence(String sequence) {
		this.sequence = sequence;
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
