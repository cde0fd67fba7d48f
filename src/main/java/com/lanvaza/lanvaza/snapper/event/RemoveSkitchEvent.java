/*
 * Carries one skitch id, set in the constructor and read through getSkitchId.
 */
package com.lanvaza.lanvaza.snapper.event;

public class RemoveSkitchEvent {
    private String skitchId;

    public RemoveSkitchEvent(String skitchId) {
        this.skitchId = skitchId;
    }

    public String getSkitchId() {
        return skitchId;
    }
}
