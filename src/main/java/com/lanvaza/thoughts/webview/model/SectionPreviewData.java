package com.lanvaza.thoughts.webview.model;

import json.JsonKey;

import java.io.Serializable;
import java.util.List;

public class SectionPreviewData implements Serializable {
	private static final long serialVersionUID = -9176916330101870720L;

	public int index;
	/**
	 * It nests instances of this class, so serializing one also serializes every listed image.
	 */
	public List<SectionPreviewData> allImages;

	@JsonKey("downloadUrl")
	public String downloadUrl;
	
	@JsonKey("fileKey")
	public String fileKey;
	
	@JsonKey("fileName")
	public String fileName;
	
	@JsonKey("fileSize")
	public int fileSize;
	
	@JsonKey("originWith")
	public double originWidth;
	
	@JsonKey("originHeight")
	public double originHeight;
}
