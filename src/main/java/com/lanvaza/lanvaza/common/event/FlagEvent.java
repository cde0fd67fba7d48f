/*
 * Two public booleans; the one-argument constructor sets only flag, leaving secondaryFlag false.
 */
package com.lanvaza.lanvaza.common.event;

public class FlagEvent {

    public boolean flag;
    public boolean secondaryFlag;

    public FlagEvent(boolean flag) {
        this.flag = flag;
    }

    public FlagEvent() {
    }
}
