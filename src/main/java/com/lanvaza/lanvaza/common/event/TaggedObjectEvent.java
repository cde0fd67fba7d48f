/*
 * Pairs an arbitrary Object payload with a String tag, both held in public fields.
 */
package com.lanvaza.lanvaza.common.event;

public class TaggedObjectEvent {

    public Object payload;

    public String tag;

    public TaggedObjectEvent(Object payload, String tag) {
        this.payload = payload;
        this.tag = tag;
    }
}
