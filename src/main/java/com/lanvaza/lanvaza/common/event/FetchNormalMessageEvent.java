package com.lanvaza.lanvaza.common.event;

/**
 * 根据本地的 _id 抓取新的消息
 * 抓取参数 _after = ?
 */

public class FetchNormalMessageEvent {
    /**
     * Carries no fields; receivers decide what to fetch.
     */
    public FetchNormalMessageEvent() {
    }
}
