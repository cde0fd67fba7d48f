/*
 * Holds one task record: content, dates, completion and deletion flags, id links to project,
 * stage, creator, executor, parent, tasklist and bound object, arrays of member and attachment
 * ids, ordering values and the expanded executor. It is Serializable, and xUtils annotations make
 * _id the key and store order under another column name. Accessors are plain gets and sets with no
 * validation, and the arrays are kept and handed back as the same references. Two setters,
 * set_creatorId and set_creator, write the same field.
 */
package com.lanvaza.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;

public class Task implements Serializable {
	@Id
	private String _id;
	private String content;
	private Date dueDate;
	private Date created;
	private Date updated;
	/**
	 * A String, unlike the Date fields around it, and passed through unparsed.
	 */
	private String accomplished; 
	/**
	 * May be null; getInvolveMembers returns this same array, so writing into it changes the task.
	 */
	private String[] involveMembers;
	@Column(column = "task_order")
	private int order;		// sqlite的关键字，所以order得换一下
	private String _executorId;
	private String _creatorId;
	private String _projectId;
	private String _stageId;
	private String note;
	private boolean isDone;
	private boolean isRedo;
	private boolean isDeleted;
	private String _boundToObjectId;
	private String boundToObjectType;
	private boolean isChecked = false;
	private String _tasklistId;
	/**
	 * An int here, starting at 0, unlike the String __v in Message.
	 */
	private int __v;
	private String[] attachments;
	/**
	 * Starts at -1 rather than 0, so a task never given a key stays distinguishable from one set
	 * to 0.
	 */
	private int sort_key = -1 ;
	private String _parentId;
	/**
	 * Set separately from _executorId; neither setter updates the other, so they can point to
	 * different users.
	 */
	private UserInfo executor;
	private int priority;
	
	public String get_projectId() {
		return _projectId;
	}
	public void set_projectId(String _projectId) {
		this._projectId = _projectId;
	}
	public String get_stageId() {
		return _stageId;
	}
	public void set_stageId(String _stageId) {
		this._stageId = _stageId;
	}
	public Date getCreated() {
		return created;
	}
	public void setCreated(Date created) {
		this.created = created;
	}
	public Date getUpdated() {
		return updated;
	}
	public void setUpdated(Date updated) {
		this.updated = updated;
	}
	public void set_creatorId(String _creatorId) {
		this._creatorId = _creatorId;
	}
	
	/**
	 * Leaves every field at its default except sort_key, which starts at -1, and isChecked, set to
	 * false explicitly.
	 */
	public Task() {
		
	}
	
	public String get_id() {
		return _id;
	}
	public void set_id(String _id) {
		this._id = _id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public Date getDueDate() {
		return dueDate;
	}
	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}
	public String getAccomplished() {
		return accomplished;
	}
	public void setAccomplished(String accomplished) {
		this.accomplished = accomplished;
	}
	public String[] getInvolveMembers() {
		return involveMembers;
	}
	public void setInvolveMembers(String[] involveMembers) {
		this.involveMembers = involveMembers;
	}
	public int getOrder() {
		return order;
	}
	public void setOrder(int order) {
		this.order = order;
	}
	public String get_executorId() {
		return _executorId;
	}
	public void set_executorId(String _executorId) {
		this._executorId = _executorId;
	}
	public String get_creatorId() {
		return _creatorId;
	}
	/**
	 * Writes _creatorId exactly as set_creatorId does, so whichever of the two runs last wins.
	 */
	public void set_creator(String _creatorId) {
		this._creatorId = _creatorId;
	}
	
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	
	public boolean isDone() {
		return isDone;
	}
	public void setDone(boolean isDone) {
		this.isDone = isDone;
	}
	public boolean isRedo() {
		return isRedo;
	}
	public void setRedo(boolean isRedo) {
		this.isRedo = isRedo;
	}
	public String get_boundToObjectId() {
		return _boundToObjectId;
	}
	public void set_boundToObjectId(String _boundToObjectId) {
		this._boundToObjectId = _boundToObjectId;
	}
	public String getBoundToObjectType() {
		return boundToObjectType;
	}
	public void setBoundToObjectType(String boundToObjectType) {
		this.boundToObjectType = boundToObjectType;
	}
	
	public boolean isDeleted() {
		return isDeleted;
	}
	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}
	public String get_tasklistId() {
		return _tasklistId;
	}
	public void set_tasklistId(String _tasklistId) {
		this._tasklistId = _tasklistId;
	}
	public int get__v() {
		return __v;
	}
	public void set__v(int __v) {
		this.__v = __v;
	}
	public String[] getAttachments() {
		return attachments;
	}
	public void setAttachments(String[] attachments) {
		this.attachments = attachments;
	}
	
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public int getSort_key() {
		return sort_key;
	}
	public void setSort_key(int sort_key) {
		this.sort_key = sort_key;
	}
	public String get_parentId() {
		return _parentId;
	}
	public void set_parentId(String _parentId) {
		this._parentId = _parentId;
	}
	
	public UserInfo getExecutor() {
		return executor;
	}
	public void setExecutor(UserInfo executor) {
		this.executor = executor;
	}
	public int getPriority() {
		return priority;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	@Override
	public String toString() {
		// Arrays.toString prints the array elements rather than an identity hash, and prints
		// "null" for an unset array, while executor goes through its own toString.
		return "Task{" +
				"_id='" + _id + '\'' +
				", content='" + content + '\'' +
				", dueDate=" + dueDate +
				", created=" + created +
				", updated=" + updated +
				", accomplished='" + accomplished + '\'' +
				", involveMembers=" + Arrays.toString(involveMembers) +
				", order=" + order +
				", _executorId='" + _executorId + '\'' +
				", _creatorId='" + _creatorId + '\'' +
				", _projectId='" + _projectId + '\'' +
				", _stageId='" + _stageId + '\'' +
				", note='" + note + '\'' +
				", isDone=" + isDone +
				", isRedo=" + isRedo +
				", isDeleted=" + isDeleted +
				", _boundToObjectId='" + _boundToObjectId + '\'' +
				", boundToObjectType='" + boundToObjectType + '\'' +
				", isChecked=" + isChecked +
				", _tasklistId='" + _tasklistId + '\'' +
				", __v=" + __v +
				", attachments=" + Arrays.toString(attachments) +
				", sort_key=" + sort_key +
				", _parentId='" + _parentId + '\'' +
				", executor=" + executor +
				", priority=" + priority +
				'}';
	}
}
