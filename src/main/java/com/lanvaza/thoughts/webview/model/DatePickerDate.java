package com.lanvaza.thoughts.webview.model;

import json.JsonKey;

import java.io.Serializable;
import java.util.Date;

public class DatePickerDate implements Serializable {
	
	private static final long serialVersionUID = -185969475605076357L;
	
	/**
	 * java.util.Date is mutable, so changing a shared instance affects every holder.
	 */
	@JsonKey("date")
	public Date date;
	
	@JsonKey("dateKey")
	public String dateKey;

}
