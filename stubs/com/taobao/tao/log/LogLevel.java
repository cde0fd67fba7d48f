/*
 * Stand-in for the TLog SDK (com.taobao.tao.log), which no Maven registry serves: the log levels,
 * from verbose to L (no logging).
 */
package com.taobao.tao.log;

public enum LogLevel {
    V, D, I, W, E, L
}
