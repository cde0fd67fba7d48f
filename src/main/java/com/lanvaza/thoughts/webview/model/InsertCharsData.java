/*
 * Message that carries text to insert: a type string plus a nested payload whose content field
 * holds the characters, all mapped from JSON by Gson.
 */
package com.lanvaza.thoughts.webview.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InsertCharsData implements Serializable {

	private static final long serialVersionUID = 9101972312776013112L;
	
	@SerializedName("type")
	public String type;
	
	@SerializedName("payload")
	public InsertCharsPayload payload;
	
	/**
	 * Static nested class, so Gson can build it without an enclosing InsertCharsData instance.
	 */
	public static class InsertCharsPayload implements Serializable {

		private static final long serialVersionUID = 361879703631324732L;
		
		@SerializedName("content")
		public String content;

	}

}
