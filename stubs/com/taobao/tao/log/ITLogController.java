/*
 * Stand-in for the TLog SDK (com.taobao.tao.log), which no Maven registry serves: the level that
 * applies to a tag.
 */
package com.taobao.tao.log;

public interface ITLogController {

    LogLevel getLogLevel(String tag);
}
