package com.lanvaza.thoughts.webview.model;

import json.JsonKey;

import java.io.Serializable;

public class EditorStateDidChangeData implements Serializable {
	private static final long serialVersionUID = -5065728988478247502L;
	
	@JsonKey("selection")
	public EditorSelection selection;
	
	/**
	 * Both counts stay zero, the int default, unless set.
	 */
	@JsonKey("undoCount")
	public int undoCount;
	
	@JsonKey("redoCount")
	public int redoCount;
}
