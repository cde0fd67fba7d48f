/*
 * Generic callback that is also a BaseView and receives one typed result.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.lanvaza.view.BaseView;

public interface ResultCallback<T> extends BaseView {

    void onResult(T data);
}
