/*
 * Gson-mapped message that pairs a type string with a DatePickerDate payload read from the
 * same-named JSON keys.
 */
package com.lanvaza.thoughts.webview.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DatePickerData implements Serializable {
	
	private static final long serialVersionUID = -1210936533537457961L;
	
	@SerializedName("type")
	public String type;
	
	@SerializedName("payload")
	public DatePickerDate payload;
}
