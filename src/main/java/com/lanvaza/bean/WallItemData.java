/*
 * Groups the data for one wall item: a post, the member who created it, a list of work groups, a
 * list of members and a project id. The constructor fills the first four, so _projectId stays null
 * until set_projectId is called.
 */
package com.lanvaza.bean;

import java.util.ArrayList;

public class WallItemData{
	private Post post;
	private Member creator;		//post的创建者
	private ArrayList<Work> workGroups;
	private ArrayList<Member> members;
	private String _projectId;
	
	public String get_projectId() {
		return _projectId;
	}
	public void set_projectId(String _projectId) {
		this._projectId = _projectId;
	}
	/**
	 * Keeps the caller's lists themselves rather than copies, so later changes to them show
	 * through the getters.
	 */
	public WallItemData(Post post, Member creator, ArrayList<Work> workGroups,
			ArrayList<Member> members) {
		this.post = post;
		this.creator = creator;
		this.workGroups = workGroups;
		this.members = members;
	}
	public Post getPost() {
		return post;
	}
	public void setPost(Post post) {
		this.post = post;
	}
	public Member getCreator() {
		return creator;
	}
	public void setCreator(Member creator) {
		this.creator = creator;
	}
	public ArrayList<Work> getWorkGroups() {
		return workGroups;
	}
	public void setWorkGroups(ArrayList<Work> workGroups) {
		this.workGroups = workGroups;
	}
	public ArrayList<Member> getMembers() {
		return members;
	}
	public void setMembers(ArrayList<Member> members) {
		this.members = members;
	}
}
