/*
 * Carries the stage ids for a move request; the setter stores the array it is given, and the
 * getter returns that same array.
 */
package com.lanvaza.lanvaza.client.request;

public class MoveStageRequest {
	private String[] stageIds;

	public MoveStageRequest() {
	}

	public String[] getStageIds() {
		return stageIds;
	}

	public void setStageIds(String[] stageIds) {
		this.stageIds = stageIds;
	}
}
