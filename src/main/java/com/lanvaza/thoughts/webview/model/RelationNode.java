package com.lanvaza.thoughts.webview.model;

import json.JsonKey;

import java.io.Serializable;

public class RelationNode implements Serializable {

	private static final long serialVersionUID = -3919058776257972264L;

	public static final String TYPE_LANVAZA_NODE = "lanvaza-node";
	public static final String TYPE_LANVAZA_TASK = "lanvaza-task";
	public static final String TYPE_THOUGHTS_NODE = "thoughts-node";

	/**
	 * Nothing here ties type to whether node or task is filled, so read type before choosing one.
	 */
	@JsonKey("type")
	public String type;

	@JsonKey("node")
	public Node node;

	@JsonKey("task")
	public Task task;

	/**
	 * It is static, so it serializes apart from any RelationNode.
	 */
	public static class Task implements Serializable{

		private static final long serialVersionUID = 6149132980829697672L;
		@JsonKey("tasklistId")
		public String tasklistId;

		@JsonKey("projectId")
		public String projectId;

		@JsonKey("taskId")
		public String taskId;

	}
}
