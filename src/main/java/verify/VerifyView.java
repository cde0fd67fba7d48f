package verify;

import com.lanvaza.lanvaza.view.BaseView;
import com.lanvaza.utils.ToastUtils;

public interface VerifyView extends BaseView {

    /**
     * This interface has a success callback only.
     */
    void sendVerifySuc();

    /** The server refused to send the code; shows its message unless the screen shows it otherwise. */
    default void showErrorMsg(String msg) {
        if (msg != null && !msg.isEmpty()) {
            ToastUtils.showToast(msg);
        }
    }
}
