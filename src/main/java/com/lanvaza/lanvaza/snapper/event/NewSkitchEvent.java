/*
 * Carries one Skitch, stored in a private field and exposed read-only through getSkitch.
 */
package com.lanvaza.lanvaza.snapper.event;

import com.lanvaza.model.Skitch;

public class NewSkitchEvent {
    private Skitch mSkitch;

    public NewSkitchEvent(Skitch skitch) {
        this.mSkitch = skitch;
    }

    public Skitch getSkitch() {
        return mSkitch;
    }
}
