/*
 * Adds only a bind success with its auth response and a text error to the base view.
 */
package com.lanvaza.account.bind;

import com.lanvaza.account.base.AccountBaseView;
import com.lanvaza.account.response.AccountAuthRes;

import kotlin.Metadata;

@Metadata
public interface BindRegisteredPhoneView extends AccountBaseView {

    void bindSuc(AccountAuthRes response);

    void showErrorMsg(String msg);
}
