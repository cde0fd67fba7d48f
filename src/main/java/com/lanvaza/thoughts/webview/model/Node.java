/*
 * Identifies a node by its type, its workspace, project and node ids and a url, all plain strings
 * read from the same-named JSON keys.
 */
package com.lanvaza.thoughts.webview.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Node implements Serializable {
	private static final long serialVersionUID = -232116128949715066L;

	@SerializedName("nodeType")
	public String nodeType;

	@SerializedName("workspaceId")
	public String workspaceId;

	@SerializedName("projectId")
	public String projectId;

	@SerializedName("nodeId")
	public String nodeId;

	@SerializedName("url")
	public String url;
}
