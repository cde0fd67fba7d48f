/*
 * Base presenter with empty lifecycle hooks for subclasses to override, plus toast helpers and a
 * shared error handler.
 */
package com.lanvaza.util.widget;

import androidx.annotation.StringRes;

import com.lanvaza.exception.TBApiException;
import com.lanvaza.util.R;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

import java.io.IOException;

public abstract class BaseCommonPresenter {
    private static final String TAG = "BaseCommonPresenter";

    public void onAttach() {

    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void onDetach() {

    }

    public void showToastRes(@StringRes int messageRes) {
        ToastUtils.showToast(messageRes);
    }

    public void showToast(String message) {
        // Empty messages show no toast.
        if (!StringUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        }
    }

    public void handleError(Throwable throwable) {
        // API exceptions show their own message and IO failures show the generic network error
        // text. Anything else is only logged, with no toast.
        if (throwable instanceof TBApiException) {
            if (!StringUtils.isEmpty(throwable.getMessage())) {
                showToast(throwable.getMessage());
            }
        } else if (throwable instanceof IOException) {
            showToastRes(R.string.msg_network_error);
        } else {
            Logger.error(TAG, throwable, throwable);
        }
    }

}
