package com.lanvaza.thoughts.webview.model;

import json.JsonKey;

import java.io.Serializable;

/**
 * Every field is a String that stays null unless set.
 */
public class Node implements Serializable {
	private static final long serialVersionUID = -232116128949715066L;

	@JsonKey("nodeType")
	public String nodeType;

	@JsonKey("workspaceId")
	public String workspaceId;

	@JsonKey("projectId")
	public String projectId;

	@JsonKey("nodeId")
	public String nodeId;

	@JsonKey("url")
	public String url;
}
