/*
 * Mutable request body holding a story point value as a string, replaceable after construction
 * through setStoryPoint.
 */
package com.lanvaza.model.request;

public class UpdateStoryPointRequest {

    private String storyPoint;

    public UpdateStoryPointRequest(String storyPoint) {
        this.storyPoint = storyPoint;
    }

    public String getStoryPoint() {
        return storyPoint;
    }

    public void setStoryPoint(String storyPoint) {
        this.storyPoint = storyPoint;
    }
}
