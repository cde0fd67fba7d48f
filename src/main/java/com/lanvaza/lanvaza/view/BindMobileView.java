/*
 * Phone-binding callbacks: code sent, bind succeeded, or an ErrorData failure.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.lanvaza.client.response.ErrorData;

public interface BindMobileView extends BaseView {
    void getBindVCodeSuc();

    void onError(ErrorData data);

    void bindAccountWithPhoneSuc();

}
