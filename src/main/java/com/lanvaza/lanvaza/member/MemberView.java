/*
 * View contract for showing progress and an error made of a numeric code and a message.
 */
package com.lanvaza.lanvaza.member;

import com.lanvaza.lanvaza.view.BaseView;

public interface MemberView extends BaseView {
    void showProgress();
    void showErrorMessage2(int code, String errString);
}
