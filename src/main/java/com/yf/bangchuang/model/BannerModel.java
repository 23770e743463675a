/*
 * Holds one banner record as text fields: a title, picture and web addresses, share picture and
 * text, an id, and a web flag kept as a String. Its parent Entity declares no members, so all
 * state lives here.
 */
package com.yf.bangchuang.model;

public class BannerModel extends Entity
{
	 private String title;//标题
     /**
      * Kept as text, so any test of it is a string comparison rather than a boolean check.
      */
     private String isweb;//是否是网页
     private String photoip;//IP加照片地址
     private String webip;//IP加网页地址
     private String sharephoto;//分享图片
     private String sharecontent;//分享内容
     private String did;//img对应的地址ID
         
     public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getIsweb() {
		return isweb;
	}
	public void setIsweb(String isweb) {
		this.isweb = isweb;
	}
	public String getPhotoip() {
		return photoip;
	}
	public void setPhotoip(String photoip) {
		this.photoip = photoip;
	}
	public String getWebip() {
		return webip;
	}
	public void setWebip(String webip) {
		this.webip = webip;
	}
	public String getSharephoto() {
		return sharephoto;
	}
	public void setSharephoto(String sharephoto) {
		this.sharephoto = sharephoto;
	}
	public String getSharecontent() {
		return sharecontent;
	}
	public void setSharecontent(String sharecontent) {
		this.sharecontent = sharecontent;
	}
	public String getDid() {
		return did;
	}
	public void setDid(String did) {
		this.did = did;
	}
}
