/*
 * Base fragment that implements LoadingView with one lazily created progress dialog, which is
 * reused across show calls and dropped after it is dismissed.
 */
package com.lanvaza.lanvaza.work;

import android.app.Dialog;

import com.lanvaza.todo.R;
import com.lanvaza.util.widget.view.LoadingView;
import com.lanvaza.util.widget.fragment.BaseFragment;

public abstract class DetailFragment extends BaseFragment implements LoadingView {
    protected Dialog progressDialog;

    public void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Dropping the reference makes the next showLoadingDialog build a fresh dialog for the
            // current activity.
            progressDialog = null;
        }
    }

    public void showLoadingDialog() {
        if (progressDialog == null) {
            progressDialog = new Dialog(getActivity(), R.style.Theme_Lanvaza_Dialog_Progressbar_White);
            progressDialog.setContentView(R.layout.dialog_loading_indicator);
        }
        // The isShowing check keeps repeated calls from showing the same dialog again.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
}
