package com.lanvaza.lanvaza.common.event;

/**
 * 刷新更多界面，各功能上的红点
 */
public final class RefreshMoreFeatureBadgesEvent {
}
