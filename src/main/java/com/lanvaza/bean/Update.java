/*
 * Holds one update entry: its id, action text, creation time as a String, and the sender both as
 * an id and as a UserInfo object.
 */
package com.lanvaza.bean;

public class Update {
	private String _id;
	private String action;
	/**
	 * Set apart from _senderId; neither setter keeps the other in step.
	 */
	private UserInfo sender;
	private String _senderId;
	private String created;
	public String get_id() {
		return _id;
	}
	public void set_id(String _id) {
		this._id = _id;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public UserInfo getSender() {
		return sender;
	}
	public void setSender(UserInfo sender) {
		this.sender = sender;
	}
	public String get_senderId() {
		return _senderId;
	}
	public void set_senderId(String _senderId) {
		this._senderId = _senderId;
	}
	public String getCreated() {
		return created;
	}
	public void setCreated(String created) {
		this.created = created;
	}
	
}
