/*
 * Empty marker event; it names no tag and carries only the signal.
 */
package com.lanvaza.lanvaza.common.event;

/**
 * 新建/更新标签事件
 */

public class TagUpdateEvent {

    public TagUpdateEvent() {

    }
}
