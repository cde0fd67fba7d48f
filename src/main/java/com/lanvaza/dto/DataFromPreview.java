/*
 * Serializable holder of a refresh flag, which starts false, and an avatar URL, with plain getters
 * and setters.
 */
package com.lanvaza.dto;

import java.io.Serializable;

public class DataFromPreview implements Serializable{

	private boolean isrefresh;
	private String avatarUrl;
	public boolean isIsrefresh() {
		return isrefresh;
	}
	public void setIsrefresh(boolean isrefresh) {
		this.isrefresh = isrefresh;
	}
	public String getAvatarUrl() {
		return avatarUrl;
	}
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	
}
