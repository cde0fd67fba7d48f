/*
 * Change notification from the editor that carries the new EditorSelection and the current undo
 * and redo counts; a count missing from the JSON stays 0.
 */
package com.lanvaza.thoughts.webview.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EditorStateDidChangeData implements Serializable {
	private static final long serialVersionUID = -5065728988478247502L;
	
	@SerializedName("selection")
	public EditorSelection selection;
	
	@SerializedName("undoCount")
	public int undoCount;
	
	@SerializedName("redoCount")
	public int redoCount;
}
