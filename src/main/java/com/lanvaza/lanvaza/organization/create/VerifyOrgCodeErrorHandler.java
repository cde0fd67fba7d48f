/*
 * Error callback for verifyOrgVCode that toasts the throwable's message as is. A null throwable,
 * or one without a message, shows nothing, as in CreateOrgErrorHandler.
 */
package com.lanvaza.lanvaza.organization.create;

import com.lanvaza.utils.ToastUtils;

import io.reactivex.functions.Consumer;

final class VerifyOrgCodeErrorHandler<T> implements Consumer<Throwable> {
    public static final VerifyOrgCodeErrorHandler INSTANCE = new VerifyOrgCodeErrorHandler<>();

    VerifyOrgCodeErrorHandler() {
    }

    @Override
    public final void accept(Throwable it) {
        if (null != it) {
            String message = it.getMessage();
            if (null != message) {
                ToastUtils.show(message);
            }
        }
    }
}
