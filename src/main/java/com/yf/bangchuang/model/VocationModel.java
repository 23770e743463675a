/*
 * Holds one job entry as a plain bean: id, name, sort sequence, first letter for grouping and a
 * hot flag, all stored as Strings.
 */
package com.yf.bangchuang.model;

public class VocationModel {
  
	private String vocationid;
	
	private String vocationname;
	
	private String sequence;
	
	private String firstletter;
	
	private String ishot;
	
	
	/**
	 * The id and name accessors use shortened names (getVocaid, getVoname) rather than the field
	 * names.
	 */
	public String getVocaid() {
		return vocationid;
	}
	public void setVocaid(String vocationid) {
		this.vocationid = vocationid;
	}
	public String getVoname() {
		return vocationname;
	}
	public void setVoname(String vocationname) {
		this.vocationname = vocationname;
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
