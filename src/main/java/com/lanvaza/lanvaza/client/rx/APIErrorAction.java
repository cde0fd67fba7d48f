/*
 * Rx error consumer for API calls. It logs every non-null throwable and maps known error types to
 * a localized message. It shows that message as a toast unless toasts are disabled, then calls two
 * hooks that subclasses can override to react.
 */
package com.lanvaza.lanvaza.client.rx;

import com.lanvaza.app.AppWrapper;
import com.lanvaza.exception.TBApiException;
import com.lanvaza.client.exceptions.VisibleErrorException;
import com.lanvaza.todo.R;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

import io.reactivex.functions.Consumer;

import java.net.UnknownHostException;

public class APIErrorAction implements Consumer<Throwable> {

    /**
     * Defaults to true, so the no-argument constructor shows toasts.
     */
    private boolean showToast = true;

    /**
     * Called last, with an empty string when the error type is not one that resolveErrorMessage
     * recognizes.
     */
    public void onErrorMessage(String message) {}

    public void onErrorHandled() {}

    public APIErrorAction(boolean showToast) {
        this.showToast = showToast;
    }

    public APIErrorAction() {

    }

    /**
     * Checked in this order, so a throwable matching more than one type gets the first branch.
     * VisibleErrorException maps to the generic unknown-error text, and any unlisted type yields
     * "".
     */
    private String resolveErrorMessage(Throwable error){
        String errorMessage = "";
        if (error instanceof VisibleErrorException){
            errorMessage = AppWrapper.getInstance().getContext().getString(R.string.error_unknown);
        }else if (error instanceof TBApiException){
            errorMessage = ((TBApiException) error).getErrorMessage(AppWrapper.getInstance().getContext());
        }else if (error instanceof UnknownHostException){
            errorMessage = AppWrapper.getInstance().getContext().getString(R.string.msg_network_error);
        }
        return errorMessage;
    }

    @Override
    public void accept(Throwable error) {
        if (error == null) {
            Logger.debug(APIErrorAction.class.getSimpleName(), "received null throwable object!!!");
            return;
        }
        Logger.error(APIErrorAction.class.getSimpleName(), error, error);
        String errorMessage = resolveErrorMessage(error);
        if (showToast && !StringUtils.isEmpty(errorMessage)) {
            ToastUtils.show(errorMessage);
        }
        // Both hooks run even when no toast was shown, with onErrorHandled before onErrorMessage.
        // A null throwable returns early and skips both.
        onErrorHandled();
        onErrorMessage(errorMessage);
    }
}
