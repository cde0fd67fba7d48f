package com.lanvaza.lanvaza.common.event;

/**
 * 抓取 _before = ? 的消息
 */
public class FetchLaterMessageEvent {
    /**
     * Carries no fields; receivers decide what to fetch.
     */
    public FetchLaterMessageEvent() {
    }
}
