/*
 * Describes the editor selection as Gson maps it from JSON: whether it is collapsed, its origin
 * coordinates, the inline style names active in it and the Block objects it covers.
 */
package com.lanvaza.thoughts.webview.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EditorSelection implements Serializable {
	
	private static final long serialVersionUID = -4096559493304591771L;
	
	@SerializedName("isCollapsed")
	public boolean isCollapsed;
	
	@SerializedName("originX")
	public double originX;
	
	@SerializedName("originY")
	public double originY;
	
	@SerializedName("inlineStyles")
	public List<String> inlineStyles;

	@SerializedName("blocks")
	public List<Block> blocks;
}
