/*
 * Gives account fragments a shared base that implements AccountBaseView through the host activity.
 * It turns on the options menu, reaches the host's action bar and toolbar, and shows and dismisses
 * a loading dialog and a progress dialog built on the host activity. Both dialogs are closed in
 * onDestroyView, so they do not outlive the fragment's views.
 */
package com.lanvaza.account.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanvaza.account.R;
import com.lanvaza.utils.ToastUtils;

public class AccountBaseFragment extends Fragment implements AccountBaseView{

    protected ProgressDialog progressDialog;
    protected Dialog progressBarDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on options-menu callbacks for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        dismissProgressDialog();
        dismissProgressBar();
        super.onDestroyView();
    }

    public ActionBar getSupportActionBar() {
        FragmentActivity activity = getActivity();
        // Returns null while the fragment is detached or when the host is not an
        // AppCompatActivity, so callers must check for null.
        if (activity != null && activity instanceof AppCompatActivity) {
            return ((AppCompatActivity) activity).getSupportActionBar();
        }
        return null;
    }

    public Toolbar getToolbar() {
        // Looks up R.id.toolbar in the host's layout and needs an attached activity.
        return (Toolbar) getActivity().findViewById(R.id.toolbar);
    }

    @Override
    public void showProgressBar() {
        if (progressBarDialog == null) {
            // The dialog uses the host activity as its context, so it must be shown while the
            // fragment is attached.
            progressBarDialog = new Dialog(getActivity(), R.style.Theme_Account_Dialog_Progressbar);
            progressBarDialog.setContentView(R.layout.account_dialog_loading_indicator);
        }
        if (progressBarDialog != null && !progressBarDialog.isShowing()) {
            progressBarDialog.show();
        }
    }

    @Override
    public void dismissProgressBar() {
        if (progressBarDialog != null && progressBarDialog.isShowing()) {
            progressBarDialog.dismiss();
            // Clearing the field means the next showProgressBar builds a new dialog.
            progressBarDialog = null;
        }
    }

    @Override
    public void showProgressDialog(int resId) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        // Reusing the existing dialog means a second call only replaces the message.
        progressDialog.setMessage(getString(resId));
        progressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showErrorMessage(Throwable t) {
        ToastUtils.showToast(t.getMessage());
    }

    @Override
    public void showNetWorkErrorMessage() {
        ToastUtils.showToastRes(R.string.account_msg_network_error);
    }
}
