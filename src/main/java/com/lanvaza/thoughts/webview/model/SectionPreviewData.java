/*
 * File details for a section preview, mapped from JSON by Gson: download url, file key, name, size
 * and original dimensions, plus an index and a list of further entries of the same type.
 */
package com.lanvaza.thoughts.webview.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SectionPreviewData implements Serializable {
	private static final long serialVersionUID = -9176916330101870720L;

	/**
	 * These two fields have no SerializedName, so under Gson's default naming they map by field
	 * name; allImages nests more SectionPreviewData entries.
	 */
	public int index;
	public List<SectionPreviewData> allImages;

	@SerializedName("downloadUrl")
	public String downloadUrl;
	
	@SerializedName("fileKey")
	public String fileKey;
	
	@SerializedName("fileName")
	public String fileName;
	
	@SerializedName("fileSize")
	public int fileSize;
	
	/**
	 * Read from the JSON key originWith, which differs from the field name, so the sender must use
	 * that key for the width to be filled.
	 */
	@SerializedName("originWith")
	public double originWidth;
	
	@SerializedName("originHeight")
	public double originHeight;
}
