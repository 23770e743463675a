/*
 * Holds one college list entry as Strings: course id, title, teacher, start date and picture,
 * enrollment and show flags, plus book author, reason, like count, time and recommender. Getter
 * and setter names do not all match the fields they touch.
 */
package com.yf.bangchuang.model;

public class CollegeModel extends Entity
{
	/**
	 * Display state is text, not a boolean.
	 */
	private String show;// 是否显示
    private String id;// 课程id 
    private String title;//课程标题 
    private String teacher_name;// 讲师姓名
    private String startdate;// 开始日期
    private String pic;// 课程展示图片路径
    /**
     * Enrollment state is a String, not a boolean.
     */
    private String isenroll;// 是否报名
    private String book_author;// 书籍作者
    private String reason;//理由
    /**
     * The like count is text, so arithmetic needs parsing first.
     */
    private String zan;//赞的数量
    private String time;// 时间
    private String tjz;//推荐者
	
	/**
	 * getCatid and setCatid read and write the id field.
	 */
	public String getCatid() {
		return id;
	}
	public void setCatid(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTeacherName() {
		return teacher_name;
	}
	/**
	 * setContent writes teacher_name, the field getTeacherName returns.
	 */
	public void setContent(String teacher_name) {
		this.teacher_name = teacher_name;
	}
	public String getStartdate() {
		return startdate;
	}
	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}
	
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getIsenroll() {
		return isenroll;
	}
	public void setIsenroll(String isenroll) {
		this.isenroll = isenroll;
	}
	public String getBookAuthor() {
		return book_author;
	}
	public void setBookAuthor(String book_author) {
		this.book_author = book_author;
	}
	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getShow() {
		return show;
	}

	public void setShow(String show) {
		this.show = show;
	}
	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
	public String getZan() {
		return zan;
	}

	public void setZan(String zan) {
		this.zan = zan;
	}
	public String getTjz() {
		return tjz;
	}

	public void setTjz(String tjz) {
		this.tjz = tjz;
	}

}
