/*
 * Stand-in for the ACCS push SDK's base of its statistics points (com.taobao.accs), which no
 * Maven registry serves. The points are plain data here; nothing uploads them.
 */
package com.taobao.accs.utl;

public class BaseMonitor {
}
