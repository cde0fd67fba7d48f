/*
 * Holds two boolean link flags.
 */
package com.lanvaza.model.request;

public class ConvertSubTaskLinkRequest {

	/**
	 * Shared instance with both flags false; calling its setters changes it for every holder of
	 * EMPTY.
	 */
	public static ConvertSubTaskLinkRequest EMPTY = new ConvertSubTaskLinkRequest();

	private boolean doLink;
	private boolean doLinked;

	public boolean isDoLink() {
		return this.doLink;
	}

	public boolean isDoLinked() {
		return this.doLinked;
	}

	public void setDoLink(boolean doLink) {
		this.doLink = doLink;
	}

	public void setDoLinked(boolean doLinked) {
		this.doLinked = doLinked;
	}
}
