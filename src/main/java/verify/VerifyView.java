package verify;

import com.lanvaza.lanvaza.view.BaseView;

public interface VerifyView extends BaseView {

    /**
     * This interface has a success callback only.
     */
    void sendVerifySuc();
}
