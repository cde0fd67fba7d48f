/*
 * Payload of a date-picker message: a java.util.Date that Gson parses from the date key, plus a
 * separate dateKey string.
 */
package com.lanvaza.thoughts.webview.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class DatePickerDate implements Serializable {
	
	private static final long serialVersionUID = -185969475605076357L;
	
	@SerializedName("date")
	public Date date;
	
	@SerializedName("dateKey")
	public String dateKey;

}
