/*
 * Carries the data of one registration: type and sex as ints, and phone or email, city, name,
 * password, industry, avatar path and inviter id as Strings, plus a nested list of the same type.
 * It can be built through the full constructor or through the no-arg one plus setters, and
 * toString prints every field.
 */
package com.yf.bangchuang.model;

import java.util.List;

public class RegisterModel {
	private int itype;//注册类型
	private String sphone;//电话号码或邮箱
	private String scity;//所在城市
	private String sname;//注册用户名
	private String spassword;//注册密码
	private int isex;//选择性别
	private String sindustry;//所在行业
    private String satavtar;//头像路径
    private String svacationid;//邀请人ID
    
	private List<RegisterModel> registerModels;

	/**
	 * Leaves the Strings and the list null and both ints at 0.
	 */
	public RegisterModel () {}
	
	/** 重载函数 */
	public RegisterModel (int itype,String sphone,String satavtar,
			String scity,String sindustry,String svacationid,
			String sname,String spassword,int isex,
			List<RegisterModel> registerModels)
	{
		// Parameters run in a different order from the fields, with the avatar third and the
		// inviter id sixth, so arguments must follow the signature.
		this.itype = itype;
		this.sphone = sphone;
		this.satavtar = satavtar;
		this.scity = scity;
		this.sindustry = sindustry;
		this.svacationid = svacationid;
		this.sname = sname;
		this.spassword = spassword;		
		this.isex = isex;
		this.registerModels = registerModels;
	}
	

		/**
		 *注册类型
		 */
		public int getType() {
			return itype;
		}
		public void setType(int itype) {
			this.itype = itype;
		}
		/**
	     * 电话号码
	     */
		public  String getPhone() {
			return sphone;
		}
		public  void setPhone(String sphone) {
			this.sphone = sphone;
		}
		/**
		 * getAvater and setAvater reach the satavtar field.
		 */
		public String getAvater() {
			return satavtar;
		}
		
		public void setAvater(String satavtar) {
			this.satavtar = satavtar;
		}
		/**
	     * 所在城市
	     */
		public String getCity() {
			return scity;
		}
		public void setCity(String scity) {
			this.scity = scity;
		}
		/**
	     * 邀请人ID
	     */
	    public String getVacationid() {
			return svacationid;
		}

		public void setVacationid(String svacationid) {
			this.svacationid = svacationid;
		}
		/**
		 * 所在行业
		 */
		public String getIndustry() {
			return sindustry;
		}
		
		public void setIndustry(String sindustry) {
			this.sindustry = sindustry;
		}
		public String getName() {
			return sname;
		}
		public void setName(String sname) {
			this.sname = sname;
		}	
		public String getPassWord() {
			return spassword;
		}
		public void setPassWord(String spassword) {
			this.spassword = spassword;
		}
		/**
	     * 性别
	     */
		public int getSex() {
			return isex;
		}
		
		public void setSex(int isex) {
			this.isex = isex;
		}	

		/**
		 * The getter is getRegisterModel while the setter is setRegisterModels; both pass the list
		 * reference itself.
		 */
		public List<RegisterModel> getRegisterModel() {
			return registerModels;
		}

		public void setRegisterModels(List<RegisterModel> registerModels) {
			this.registerModels = registerModels;
		}

		
		@Override
		public String toString() {
			// The password is written out as stored, and the list prints through its own toString,
			// which calls this method for each element.
			return "RegisterModel [itype=" + itype + ",sphone=" 
					+ sphone + ",satavtar=" + satavtar+ ",scity=" 
					+ scity+ ",sindustry=" + sindustry+ ",sname=" 
					+ sname+ ",spassword=" + spassword+ ",isex=" 
					+ isex+ ",registerModels=" + registerModels+ "]";
		}

	
}
