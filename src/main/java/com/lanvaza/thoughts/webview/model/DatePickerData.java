package com.lanvaza.thoughts.webview.model;

import json.JsonKey;

import java.io.Serializable;

/**
 * payload holds the date, while type is a free string that nothing here checks.
 */
public class DatePickerData implements Serializable {
	
	private static final long serialVersionUID = -1210936533537457961L;
	
	@JsonKey("type")
	public String type;
	
	@JsonKey("payload")
	public DatePickerDate payload;
}
