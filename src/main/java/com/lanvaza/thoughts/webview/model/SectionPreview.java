/*
 * Preview description that pairs a type string, which the IMAGE and ATTACHMENT constants name,
 * with the SectionPreviewData for the file.
 */
package com.lanvaza.thoughts.webview.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SectionPreview implements Serializable {

	private static final long serialVersionUID = 6977483110483907330L;

	public static final String IMAGE = "image";
	public static final String ATTACHMENT = "attachment";

	@SerializedName("type")
	public String type;
	
	@SerializedName("data")
	public SectionPreviewData data;
}
