/*
 * Empty marker event; it names no tag and carries only the signal.
 */
package com.lanvaza.lanvaza.common.event;

/**
 * 标签编辑后，删除事件
 */

public class DeleteTagEvent {

    public DeleteTagEvent() {

    }
}
