/*
 * Read-only holder for one project as parsed from a ProjectRet reply: twenty-one string fields, a
 * nested User, and three lists of PictrueModel and ProjectFinanceModel rows. Every field has only
 * a getter, so values come from parsing alone, and a list stays null when the reply omits it.
 */
package com.yf.bangchuang.model;

import java.util.List;

/**
 * One project, with its author, pictures, valuations and finance records.
 */
public class ProjectModel {

	private String proid;
	private String title;
	private String intro;
	private String ctime;
	private String cityname;
	private String industryname;
	private String hits;
	private String collectnum;
	private String themephoto;
	private String type;
	private String num;
	/**
	 * isassess, isscore and isfinance are flag strings, not booleans.
	 */
	private String isassess;
	private String isscore;
	private String isfinance;
	/**
	 * Money, equity, counts and days left are all strings; convert them before comparing or
	 * summing.
	 */
	private String financeamount;
	private String nowmoney;
	private String equity;
	private String investnum;
	private String leftday;
	private String totalnum;
	private String nowrounds;
	private User user;
	private List<PictrueModel> pictrue;
	/**
	 * assess and finance share the ProjectFinanceModel type; which list a record sits in is what
	 * tells a valuation from an investment.
	 */
	private List<ProjectFinanceModel> assess;
	private List<ProjectFinanceModel> finance;

	public String getProid() {
		return proid;
	}
	public String getTitle() {
		return title;
	}
	public String getIntro() {
		return intro;
	}
	public String getCtime() {
		return ctime;
	}
	public String getCityname() {
		return cityname;
	}
	public String getIndustryname() {
		return industryname;
	}
	public String getHits() {
		return hits;
	}
	public String getCollectnum() {
		return collectnum;
	}
	public String getThemephoto() {
		return themephoto;
	}
	public String getType() {
		return type;
	}
	public String getNum() {
		return num;
	}
	public String getIsassess() {
		return isassess;
	}
	public String getIsscore() {
		return isscore;
	}
	public String getIsfinance() {
		return isfinance;
	}
	public String getFinanceamount() {
		return financeamount;
	}
	public String getNowmoney() {
		return nowmoney;
	}
	public String getEquity() {
		return equity;
	}
	public String getInvestnum() {
		return investnum;
	}
	public String getLeftday() {
		return leftday;
	}
	public String getTotalnum() {
		return totalnum;
	}
	public String getNowrounds() {
		return nowrounds;
	}
	public User getUser() {
		return user;
	}
	public List<PictrueModel> getPictrue() {
		return pictrue;
	}
	public List<ProjectFinanceModel> getAssess() {
		return assess;
	}
	public List<ProjectFinanceModel> getFinance() {
		return finance;
	}
}
