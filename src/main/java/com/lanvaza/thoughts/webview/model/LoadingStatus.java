package com.lanvaza.thoughts.webview.model;

import json.JsonKey;

import java.io.Serializable;

/**
 * Nothing keeps isLoading and loadingStatus consistent with each other.
 */
public class LoadingStatus implements Serializable {
	
	private static final long serialVersionUID = 4265226939934486543L;
	
	@JsonKey("isLoading")
	public boolean isLoading;
	
	@JsonKey("loadingStatus")
	public String loadingStatus;
}
