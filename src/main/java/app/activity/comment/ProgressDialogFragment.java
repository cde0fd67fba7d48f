/*
 * Lazily builds one loading dialog from the dialog_loading_indicator layout and shows or dismisses
 * it, keeping the instance in progressDialog.
 */
package app.activity.comment;

import android.app.Dialog;

import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;

public abstract class ProgressDialogFragment extends BaseCommonFragment {
    protected Dialog progressDialog;

    /**
     * Clears the field only when the dialog was showing, so a dialog that was created but not
     * visible is kept and reused by the next show call.
     */
    public void dismissProgressDialog2() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void showProgressDialog2() {
        // The dialog is created only on the first call, or after a dismiss has cleared the field.
        if (progressDialog == null) {
            progressDialog = new Dialog(getActivity(), R.style.Theme_Lanvaza_Dialog_Progressbar_White);
            progressDialog.setContentView(R.layout.dialog_loading_indicator);
        }
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
}
