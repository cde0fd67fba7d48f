/*
 * Notification-setting callbacks: the loaded or updated Preference, or an error message.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.Preference;

public interface NotifySettingView extends BaseView {
    void onError(String msg);

    void getnotifySetSuc(Preference result);

    void updatenotifySetSuc(Preference result);

}
