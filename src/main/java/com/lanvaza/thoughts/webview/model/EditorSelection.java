package com.lanvaza.thoughts.webview.model;

import json.JsonKey;

import java.io.Serializable;
import java.util.List;

public class EditorSelection implements Serializable {
	
	private static final long serialVersionUID = -4096559493304591771L;
	
	@JsonKey("isCollapsed")
	public boolean isCollapsed;
	
	@JsonKey("originX")
	public double originX;
	
	@JsonKey("originY")
	public double originY;
	
	/**
	 * Both lists stay null unless set, so check them before iterating.
	 */
	@JsonKey("inlineStyles")
	public List<String> inlineStyles;

	@JsonKey("blocks")
	public List<Block> blocks;
}
