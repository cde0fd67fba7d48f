/*
 * Describes a related item whose type string, one of the three TYPE_ constants, sits beside a Node
 * reference and a Task reference. Nothing here ties the type to which of node or task is filled,
 * and Gson leaves a field that is absent from the JSON null, so readers should check before use.
 */
package com.lanvaza.thoughts.webview.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RelationNode implements Serializable {

	private static final long serialVersionUID = -3919058776257972264L;

	public static final String TYPE_LANVAZA_NODE = "lanvaza-node";
	public static final String TYPE_LANVAZA_TASK = "lanvaza-task";
	public static final String TYPE_THOUGHTS_NODE = "thoughts-node";

	@SerializedName("type")
	public String type;

	@SerializedName("node")
	public Node node;

	@SerializedName("task")
	public Task task;

	/**
	 * Static nested class, so Gson can instantiate it directly; it identifies a task by its
	 * tasklist, project and task ids.
	 */
	public static class Task implements Serializable{

		private static final long serialVersionUID = 6149132980829697672L;
		@SerializedName("tasklistId")
		public String tasklistId;

		@SerializedName("projectId")
		public String projectId;

		@SerializedName("taskId")
		public String taskId;

	}
}
