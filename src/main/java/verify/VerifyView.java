package verify;

import view.BaseView;

public interface VerifyView extends BaseView {

    /**
     * This interface has a success callback only.
     */
    void sendVerifySuc();
}
