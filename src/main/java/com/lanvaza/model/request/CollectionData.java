/*
 * Mutable bean with a title, a parent id and a project id, each exposed through a plain getter and
 * setter. Nothing here checks the values, so any may be null.
 */
package com.lanvaza.model.request;

public class CollectionData {

    private String title;
    private String _parentId;
    private String _projectId;

    public String getTitle() {
        return this.title;
    }

    public String get_parentId() {
        return this._parentId;
    }

    public String get_projectId() {
        return this._projectId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void set_parentId(String _parentId) {
        this._parentId = _parentId;
    }

    public void set_projectId(String _projectId) {
        this._projectId = _projectId;
    }
}
