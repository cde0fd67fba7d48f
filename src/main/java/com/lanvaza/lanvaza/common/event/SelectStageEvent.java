package com.lanvaza.lanvaza.common.event;

/**
 * Carries the position of the stage picked in the stage menu.
 */
public class SelectStageEvent {
    private final int position;

    public SelectStageEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
