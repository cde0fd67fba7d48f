/*
 * Holds a settings view callback and sends no requests of its own.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.view.SettingView;

public class SettingPresenter extends BasePresenter{
    private SettingView callBack;

    public SettingPresenter(SettingView mCallBack) {
        this.callBack = mCallBack;
    }
}
