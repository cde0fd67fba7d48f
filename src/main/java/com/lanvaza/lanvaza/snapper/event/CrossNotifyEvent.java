/*
 * Holds a CrossNotify value. There is no constructor argument, so the value stays null until
 * setCrossNotify is called.
 */
package com.lanvaza.lanvaza.snapper.event;

import com.lanvaza.model.CrossNotify;

public class CrossNotifyEvent {
    private CrossNotify crossNotify;

    public CrossNotify getCrossNotify() {
        return crossNotify;
    }

    public void setCrossNotify(CrossNotify crossNotify) {
        this.crossNotify = crossNotify;
    }
}
