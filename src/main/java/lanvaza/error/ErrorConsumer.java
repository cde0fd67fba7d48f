/*
 * Handles a stream error by logging it, mapping it to user-facing text and, if enabled, toasting
 * that text. Subclasses can react through the two empty hooks, which run after the toast step,
 * first onErrorHandled and then onErrorMessageHandled.
 */
package lanvaza.error;

import com.lanvaza.exception.TBApiException;
import com.lanvaza.client.exceptions.VisibleErrorException;
import com.lanvaza.todo.R;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;

import java.net.UnknownHostException;

import appcontext.AppContextHolder;
import io.reactivex.functions.Consumer;

/**
 * 统一的异常消费类：记录异常，并按需以 toast 显示错误信息。
 */
public class ErrorConsumer implements Consumer<Throwable> {

    /**
     * True through the no-argument constructor; when false, the text is still computed and passed
     * to the hooks.
     */
    private boolean showErrorToast;

    public ErrorConsumer() {
        this(true);
    }

    public ErrorConsumer(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
    }

    /**
     * Checked in order; a VisibleErrorException gets the generic unknown-error string, and any
     * other type maps to "", which suppresses the toast.
     */
    private String getErrorMessage2(Throwable error) {
        if (error instanceof VisibleErrorException) {
            return AppContextHolder.getInstance().getContext().getString(R.string.error_unknown);
        } else if (error instanceof TBApiException) {
            return ((TBApiException) error).getErrorMessage(AppContextHolder.getInstance().getContext());
        } else if (error instanceof UnknownHostException) {
            return AppContextHolder.getInstance().getContext().getString(R.string.msg_network_error);
        } else {
            return "";
        }
    }
    public void onErrorHandled() {
    }

    public void onErrorMessageHandled(String errorString) {
    }

    @Override
    public void accept(Throwable throwable) {
        // A null throwable is only logged; neither hook runs.
        if (throwable == null) {
            LogUtils.debug(ErrorConsumer.class.getSimpleName(), "received null throwable object!!!");
            return;
        }
        LogUtils.error(ErrorConsumer.class.getSimpleName(), throwable, throwable);
        String errorString = getErrorMessage2(throwable);
        if (showErrorToast && !ValidationUtils.isEmpty(errorString)) {
            ToastUtils.showToast(errorString);
        }
        onErrorHandled();
        // Receives the mapped text even when it is empty, e.g. "" for an IllegalArgumentException.
        onErrorMessageHandled(errorString);
    }
}
