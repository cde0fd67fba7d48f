/*
 * Serializable container for six notification sections: update, involve, new work, new task, new
 * post and comment, each held in its own object. No constructor fills them, so any section never
 * assigned reads back as null; accessors are plain gets and sets.
 */
package com.lanvaza.dto;

import java.io.Serializable;

public class NotificationFU implements Serializable {
	
	private UpdateFUser update;	//更新通知
	private InvolveFUser involve;
	private NewworkFUser newwork;
	private NewtaskFUser newtask;
	private NewpostFUser newpost;
	/**
	 * The field and its accessors are named comment, without the new prefix its type carries.
	 */
	private NewcommentFUser comment;
	
	
	
	public UpdateFUser getUpdate() {
		return update;
	}
	public void setUpdate(UpdateFUser update) {
		this.update = update;
	}
	public InvolveFUser getInvolve() {
		return involve;
	}
	public void setInvolve(InvolveFUser involve) {
		this.involve = involve;
	}
	public NewworkFUser getNewwork() {
		return newwork;
	}
	public void setNewwork(NewworkFUser newwork) {
		this.newwork = newwork;
	}
	public NewtaskFUser getNewtask() {
		return newtask;
	}
	public void setNewtask(NewtaskFUser newtask) {
		this.newtask = newtask;
	}
	public NewpostFUser getNewpost() {
		return newpost;
	}
	public void setNewpost(NewpostFUser newpost) {
		this.newpost = newpost;
	}
	public NewcommentFUser getComment() {
		return comment;
	}
	public void setComment(NewcommentFUser comment) {
		this.comment = comment;
	}
}
