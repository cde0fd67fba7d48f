/*
 * Gson-mapped save status. saveStatus is a free string, and START, SUCCESS and ERROR name the
 * three status values defined here.
 */
package com.lanvaza.thoughts.webview.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventStatus implements Serializable {
	private static final long serialVersionUID = 3589913909793707380L;

	public static final String START = "start";
	public static final String SUCCESS = "success";
	public static final String ERROR = "error";

	@SerializedName("saveStatus")
	public String saveStatus;
}
