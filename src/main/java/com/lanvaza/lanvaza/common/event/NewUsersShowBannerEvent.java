package com.lanvaza.lanvaza.common.event;

/**
 * 控制新用户横幅展示的事件
 */
public final class NewUsersShowBannerEvent {
}
