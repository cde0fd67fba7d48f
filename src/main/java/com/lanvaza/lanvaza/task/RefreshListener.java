/*
 * Argument-free single-method callback; implementers decide what onRefresh does.
 */
package com.lanvaza.lanvaza.task;

public interface RefreshListener {

    void onRefresh();
}
