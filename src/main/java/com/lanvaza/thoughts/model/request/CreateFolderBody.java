package com.lanvaza.thoughts.model.request;

/**
 * Body of "create folder" (WorkspaceApi.createFolder): the new folder's title and description, the
 * parent node it goes under and whether it is put first among its siblings.
 */
public class CreateFolderBody {
  public String title;

  public String description;

  public String _parentId;

  public boolean isPrepend;

  public CreateFolderBody(String title, String description, String _parentId, boolean isPrepend) {
    this.title = title;
    this.description = description;
    this._parentId = _parentId;
    this.isPrepend = isPrepend;
  }
}
