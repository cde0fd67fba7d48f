package com.lanvaza.thoughts.model.request;

/**
 * Body of "create document" (WorkspaceApi.createDocument / createChildNode). Callers assign the
 * fields; _parentId left null puts the document at the current level.
 */
public class CreateDocumentBody {
  public String title;

  public String _parentId;

  public boolean isPrepend;
}
