/*
 * Error callback for getOrgVerifyCode that shows the fixed get_verify_code_fail string resource as
 * a toast, ignoring the throwable's own message. A null throwable shows nothing.
 */
package com.lanvaza.lanvaza.organization.create;

import com.lanvaza.utils.ToastUtils;
import com.lanvaza.lanvaza.R;

import io.reactivex.functions.Consumer;

final class VerifyCodeErrorHandler<T> implements Consumer<Throwable> {
    public static final VerifyCodeErrorHandler INSTANCE = new VerifyCodeErrorHandler<>();

    VerifyCodeErrorHandler() {
    }

    @Override
    public final void accept(Throwable it) {
        if (null != it) {
            ToastUtils.showRes(R.string.get_verify_code_fail);
        }
    }
}
