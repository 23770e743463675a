/*
 * Holds one demand post: id, title, content, date, poster's avatar, account, gender and uid, the
 * post's type, city and industry, like state and count, view count, and a nested list of further
 * demands. Several accessors use names unlike their fields, such as getID for strid and getViewer
 * for sview.
 */
package com.yf.bangchuang.model;

import java.util.List;

public class DemandModel extends Entity
{
	private String strid;// 需求ID
    private String stitle;//标题 
    private String scontent;//内容
    private String sdate;// 上传时间
    private String savater;// 用户头像
    private String stype;// 需求类型
    private String scity;// 需求城市
    private String sindustry;// 需求行业
    private String sname;// 用户账号
    private String gender;// 用户性别
	/**
	 * Like state and like count are both Strings.
	 */
	private String sfavorite;// 点赞状态
    private String sfavoritenum;// 点赞数
    private String sview;// 浏览数
    private String uid;// 用户Uid
    /**
     * Nested list of the same type; this class only stores and returns it.
     */
    private List<DemandModel> demandModels;//显示的数据
	
	/**
	 * Leaves every field null, to be filled through setters.
	 */
	public DemandModel () {}
	
	/** 重载函数 */
	public DemandModel (String strid,String stitle,String scontent,
			String savater,String stype,String scity,String sindustry,
			String sname,String sfavorite,String sfavoritenum,String sdate,
			String sview,List<DemandModel> demandModels)
	{
		// Parameter order differs from field order: sdate comes after sfavoritenum and before
		// sview, so arguments must follow the signature, not the field list. gender and uid are
		// not parameters and stay null until their setters run.
		this.strid = strid;
		this.stitle = stitle;
		this.scontent = scontent;
		this.savater = savater;
		this.stype = stype;
		this.scity = scity;
		this.sindustry = sindustry;
		this.sname = sname;
		this.sfavorite = sfavorite;
		this.sfavoritenum = sfavoritenum;
		this.sview = sview;
		this.sdate = sdate;	
		this.demandModels = demandModels;
	}
	
	public String getID() {
		return strid;
	}
	public void setID(String strid) {
		this.strid = strid;
	}
	public String getTitle() {
		return stitle;
	}
	public void setTitle(String stitle) {
		this.stitle = stitle;
	}
	public String getContent() {
		return scontent;
	}
	public void setContent(String scontent) {
		this.scontent = scontent;
	}
	public String getDate() {
		return sdate;
	}
	public void setDate(String sdate) {
		this.sdate = sdate;
	}
	public String getAvater() {
		return savater;
	}
	public void setAvater(String savater) {
		this.savater = savater;
	}
	public String getType() {
		return stype;
	}
	public void setType(String stype) {
		this.stype = stype;
	}
	public String getCity() {
		return scity;
	}
	public void setCity(String scity) {
		this.scity = scity;
	}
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
	public String getFavorite() {
		return sfavorite;
	}

	public void setFavorite(String sfavorite) {
		this.sfavorite = sfavorite;
	}
	public String getFavoriteNum() {
		return sfavoritenum;
	}

	public void setFavoriteNum(String sfavoritenum) {
		this.sfavoritenum = sfavoritenum;
	}
	public String getViewer() {
		return sview;
	}
	public void setViewer(String sview){
		this.sview=sview;
	}
	
	public String getGender() {
		return gender;
	}
	public void setGender(String gender){
		this.gender = gender;
	}
	
	public String getUid() {
		return uid;
	}
	public void setUid(String uid){
		this.uid = uid;
	}
	/**
	 * getDemandModel and setDemandModel hand over the list reference itself, not a copy.
	 */
	public List<DemandModel> getDemandModel() {
		return demandModels;
	}

	public void setDemandModel(List<DemandModel> demandModels) {
		this.demandModels = demandModels;
	}
	
}
