/*
 * Holds a title, project id and integer type for a new entry category. The no-argument constructor
 * leaves title and project id null and type 0; the three-argument one fills all three.
 */
package com.lanvaza.model.request;

public class CreateEntryCategoryRequest {

	public CreateEntryCategoryRequest() {
	}

	public String getTitle() {
		return this.title;
	}

	public int getType() {
		return this.type;
	}

	public String get_projectId() {
		return this._projectId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void set_projectId(String projectId) {
		this._projectId = projectId;
	}


	String title;
	String _projectId;
	int type;

	public CreateEntryCategoryRequest(String title, String projectId, int type) {
        this.title = title;
        this._projectId = projectId;
        this.type = type;
	}
}
