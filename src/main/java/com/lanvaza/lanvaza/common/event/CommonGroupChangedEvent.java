package com.lanvaza.lanvaza.common.event;

/**
 * 组件划分结构变更事件
 * <p>
 *     This event is published by different modules while groups(e.g. Folders, TaskGroup, TagGroup) have been
 *     changed by module itself.
 * </p>
 */

public class CommonGroupChangedEvent {

}
