/*
 * Holds one message record: its ids, read and archive flags, timestamps, an unread count and
 * creator info, plus optional linked project, post, task, work and latest-activity objects. The
 * xUtils @Id annotation marks _id as the key when the object is stored through that library's
 * database layer. Every accessor is a bare get or set with no checks or side effects, so any field
 * never set stays null, false or 0. A select flag travels with the record and is printed by
 * toString like the other fields.
 */
package com.lanvaza.bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lanvaza.dto.CreatorInfo;

import java.util.Date;

public class Message {
	private String boundToObjectType;
	private String _userId;
	@Id
	private String _id;
	/**
	 * Kept as a String here, whereas Task holds its __v as an int.
	 */
	private String __v;
	private boolean isRead;
	private boolean isArchived;
	private Date updated;
	private Date created;
	/**
	 * Starts at 0 and is only changed through setUnreadActivitiesCount; nothing here derives it
	 * from latestActivity.
	 */
	private int unreadActivitiesCount;
	private CreatorInfo creator;
	
	/**
	 * _projectId and project are set independently, and neither setter touches the other, so the
	 * id and the object can disagree.
	 */
	private String _projectId;
	private Project project;
	private Post post;
	private Activity latestActivity;
	private Task task;
	private Work work;
	
	
	/**
	 * A plain flag with no link to isRead or isArchived; it starts false and only setSelect
	 * changes it.
	 */
	private boolean select;
	
	public String getBoundToObjectType() {
		return boundToObjectType;
	}
	public void setBoundToObjectType(String boundToObjectType) {
		this.boundToObjectType = boundToObjectType;
	}
	public String get_userId() {
		return _userId;
	}
	public void set_userId(String _userId) {
		this._userId = _userId;
	}
	public String get_id() {
		return _id;
	}
	public void set_id(String _id) {
		this._id = _id;
	}
	public String get__v() {
		return __v;
	}
	public void set__v(String __v) {
		this.__v = __v;
	}
	public boolean isRead() {
		return isRead;
	}
	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}
	public boolean isArchived() {
		return isArchived;
	}
	public void setArchived(boolean isArchived) {
		this.isArchived = isArchived;
	}
	public Date getUpdated() {
		return updated;
	}
	public void setUpdated(Date updated) {
		this.updated = updated;
	}
	public Date getCreated() {
		return created;
	}
	public void setCreated(Date created) {
		this.created = created;
	}
	public int getUnreadActivitiesCount() {
		return unreadActivitiesCount;
	}
	public void setUnreadActivitiesCount(int unreadActivitiesCount) {
		this.unreadActivitiesCount = unreadActivitiesCount;
	}
	public CreatorInfo getCreator() {
		return creator;
	}
	public void setCreator(CreatorInfo creator) {
		this.creator = creator;
	}
	public String get_projectId() {
		return _projectId;
	}

	/**
	 * Stores the given id as is, with no check against the project object.
	 */
	public void set_projectId(String pId) {
		this._projectId = pId;
	}
	public Project getProject() {
		return project;
	}
	public void setProject(Project project) {
		this.project = project;
	}
	public Activity getLatestActivity() {
		return latestActivity;
	}

	public void setLatestActivity(Activity latestActivity) {
		this.latestActivity = latestActivity;
	}

	public Work getWork() {
		return work;
	}
	public void setWork(Work work) {
		this.work = work;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
	public Post getPost() {
		return post;
	}
	public void setPost(Post post) {
		this.post = post;
	}
	public Task getTask() {
		return task;
	}
	public void setTask(Task task) {
		this.task = task;
	}
	@Override
	public String toString() {
		// String concatenation calls each nested object's toString and writes "null" for unset
		// fields, so a partly filled message can still be printed.
		return "Message{" +
				"boundToObjectType='" + boundToObjectType + '\'' +
				", _userId='" + _userId + '\'' +
				", _id='" + _id + '\'' +
				", __v='" + __v + '\'' +
				", isRead=" + isRead +
				", isArchived=" + isArchived +
				", updated=" + updated +
				", created=" + created +
				", unreadActivitiesCount=" + unreadActivitiesCount +
				", creator=" + creator +
				", _projectId='" + _projectId + '\'' +
				", project=" + project +
				", post=" + post +
				", latestActivity=" + latestActivity +
				", task=" + task +
				", work=" + work +
				", select=" + select +
				'}';
	}
}
