/*
 * Provides a base fragment that mirrors the activity base: it forwards fragment lifecycle
 * callbacks to a lazily created CustomLifecycle and manages two reusable loading dialogs. Each
 * dialog is shown or dismissed only when ActivityChecker reports the host activity alive. It
 * reaches the host's action bar or owned toolbar when the host supports them, and releases a
 * ButterKnife binding when the view is destroyed.
 */
package com.lanvaza.util.widget.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.lanvaza.util.widget.view.LoadingView;

import app.common.ActivityChecker;
import app.lifecycle.LifecycleProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvaza.util.R;
import com.lanvaza.util.lifecycle.CustomLifecycle;
import app.util.DensityUtil;
import com.lanvaza.utils.ToastUtils;

public abstract class BaseCommonFragment extends Fragment implements LoadingView, LifecycleProvider {

    private CustomLifecycle customLifecycle;

    protected ProgressDialog progressDialog;
    protected Dialog progressBarDialog;
    /**
     * Holds the binding from the latest ButterKnifeBind call; onDestroyView releases it.
     */
    protected Unbinder mUnbinder;

    private void onStateChange(CustomLifecycle.Event event) {
        if (customLifecycle != null) {
            customLifecycle.dispatchEvent(event);
        }
    }

    public void ButterKnifeBind(Object target, View source) {
        mUnbinder = ButterKnife.bind(target, source);
    }

    @Override
    public void dismissProgressBar() {
        // Dismissal also needs ActivityChecker to report the host alive; otherwise the dialog and
        // its reference are kept for a later call.
        if (progressBarDialog != null && progressBarDialog.isShowing() && ActivityChecker.instance.isActivityAlive(getActivity())) {
            progressBarDialog.dismiss();
            progressBarDialog = null;
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing() && ActivityChecker.instance.isActivityAlive(getActivity())) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @NonNull
    @Override
    public CustomLifecycle getCustomLifecycle() {
        if (customLifecycle == null) {
            customLifecycle = new CustomLifecycle(this);
        }
        return customLifecycle;
    }

    public ActionBar getSupportActionBar() {
        ActionBar actionBar = null;
        // Returns null while detached or when the host is not an AppCompatActivity.
        if (getActivity() instanceof AppCompatActivity) {
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        }
        return actionBar;
    }

    @Nullable
    public Toolbar getToolbar() {
        // Returns null unless the host activity implements OwnedToolbarProvider.
        if (getActivity() instanceof OwnedToolbarProvider) {
            return ((OwnedToolbarProvider) getActivity()).getOwnedToolBar();
        }
        return null;
    }

    public boolean onBackPressed() {
        // Subclasses return true to consume the back press; BaseCommonActivity then stops asking
        // other fragments and skips its default handling.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets every subclass contribute options menu items without opting in separately.
        setHasOptionsMenu(true);
        onStateChange(CustomLifecycle.Event.ON_CREATE);
    }

    @Override
    public void onDestroy() {
        onStateChange(CustomLifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Unbinds view references before ON_DESTROY_VIEW is dispatched and before super tears the
        // view down.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        onStateChange(CustomLifecycle.Event.ON_DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        onStateChange(CustomLifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        onStateChange(CustomLifecycle.Event.ON_RESUME);
    }

    @Override
    public void onStart() {
        super.onStart();
        onStateChange(CustomLifecycle.Event.ON_START);
    }

    @Override
    public void onStop() {
        onStateChange(CustomLifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onStateChange(CustomLifecycle.Event.ON_VIEW_CREATED);
    }

    @Override
    public void showErrorMessage(Throwable throwable) {
        ToastUtils.showToast(throwable.getMessage());
    }

    public void showNetWorkErrorMessage() {
        ToastUtils.showToastRes(R.string.msg_network_error);
    }

    @Override
    public void showProgressBar() {
        // The dialog is built only while attached to an activity; a call while detached creates
        // nothing and shows nothing.
        if (progressBarDialog == null && getActivity() != null) {
            progressBarDialog = new Dialog(getActivity(), R.style.Theme_Lanvaza_Dialog_Progressbar);
            progressBarDialog.setContentView(R.layout.dialog_loading_indicator);
            Window progressBarWindow = progressBarDialog.getWindow();
            if (progressBarWindow != null) {
                WindowManager.LayoutParams params = progressBarWindow.getAttributes();
                // Height is screen height minus status bar height, as in the activity base.
                params.height = DensityUtil.getScreenHeight(getContext()) - DensityUtil.getStatusBarHeight(getContext());
                progressBarWindow.setAttributes(params);
            }
        }

        if (progressBarDialog != null && !progressBarDialog.isShowing() && ActivityChecker.instance.isActivityAlive(getActivity())) {
            progressBarDialog.show();
        }
    }

    @Override
    public void showProgressDialog(int textResId) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            WindowManager.LayoutParams params = progressDialog.getWindow().getAttributes();
            params.height = DensityUtil.getScreenHeight(getContext()) - DensityUtil.getStatusBarHeight(getContext());
            progressDialog.getWindow().setAttributes(params);
        }
        // The message is set even when the check below blocks showing, so the next successful call
        // shows the newest text.
        progressDialog.setMessage(getString(textResId));

        if (ActivityChecker.instance.isActivityAlive(getActivity())) {
            progressDialog.show();
        }
    }
}
