/*
 * Error callback for createOrg that toasts the failure's message. A null throwable, or one without
 * a message, shows nothing.
 */
package com.lanvaza.lanvaza.organization.create;

import com.lanvaza.utils.ToastUtils;

import io.reactivex.functions.Consumer;

final class CreateOrgErrorHandler<T> implements Consumer<Throwable> {
    /**
     * One shared, stateless instance is passed as the error consumer to subscribe.
     */
    public static final CreateOrgErrorHandler INSTANCE = new CreateOrgErrorHandler<>();

    CreateOrgErrorHandler() {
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
