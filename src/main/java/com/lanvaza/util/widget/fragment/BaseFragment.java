/*
 * Base fragment that forwards its lifecycle callbacks to an optional CustomLifecycle, manages
 * ButterKnife bindings, and shows two kinds of loading dialog sized to the screen below the status
 * bar. Setup callbacks call super before dispatching their event, while teardown callbacks
 * dispatch before super. Observers therefore see create, start and resume after the fragment
 * reaches that state, and pause, stop and destroy while it is still in it. Dismissing a dialog
 * discards it, so the next show call builds a fresh one against the current activity.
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
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvaza.util.R;
import com.lanvaza.util.lifecycle.CustomLifecycle;
import app.lifecycle.LifecycleProvider;
import com.lanvaza.util.widget.view.LoadingView;
import app.util.DensityUtil;
import com.lanvaza.utils.ToastUtils;

public abstract class BaseFragment extends Fragment implements LoadingView, LifecycleProvider {

    /**
     * Both dialogs are created lazily on first show and set back to null on dismiss.
     */
    protected Dialog progressBarDialog;
    protected ProgressDialog progressDialog;
    protected Unbinder mUnbinder;
    /**
     * Created only by getCustomLifecycle; until then lifecycle events are dropped.
     */
    private CustomLifecycle customLifecycle;

    /**
     * 将生命周期事件分发给 customLifecycle
     */
    private void onStateChange(CustomLifecycle.Event event) {
        if (customLifecycle != null) {
            customLifecycle.dispatchEvent(event);
        }
    }

    //注册butterknife
    public void ButterKnifeBind(Object target, View source) {
        // The returned Unbinder is released in onDestroyView; binding twice replaces it, so only
        // the latest binding is unbound.
        mUnbinder = ButterKnife.bind(target, source);
    }

    @Override
    public void showErrorMessage(Throwable e) {
        ToastUtils.showToast(e.getMessage());
    }

    public void showNetWorkErrorMessage() {
        ToastUtils.showToast(R.string.msg_network_error);
    }

    @Override
    public void showProgressBar() {
        // Without an attached activity no dialog is built and the call does nothing.
        if (progressBarDialog == null && getActivity() != null) {
            progressBarDialog = new Dialog(getActivity(), R.style.Theme_Lanvaza_Dialog_Progressbar);
            progressBarDialog.setContentView(R.layout.dialog_loading_indicator);
            Window window=progressBarDialog.getWindow();
            if(window!=null) {
                WindowManager.LayoutParams params=window.getAttributes();
                // The dialog fills the screen minus the status bar, e.g. a 2340 px screen height
                // and an 80 px status bar give 2260 px.
                params.height=DensityUtil.getScreenHeight(getContext())-DensityUtil.getStatusBarHeight(getContext());
                window.setAttributes(params);
            }
        }
        // The showing check keeps repeated calls from stacking show calls on one dialog.
        if (progressBarDialog != null && !progressBarDialog.isShowing()) {
            progressBarDialog.show();
        }
    }

    @Override
    public void dismissProgressBar() {
        if (progressBarDialog != null && progressBarDialog.isShowing()) {
            progressBarDialog.dismiss();
            progressBarDialog = null;
        }
    }

    @Override
    public void showProgressDialog(int res) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            WindowManager.LayoutParams params =progressDialog.getWindow().getAttributes();
            params.height=DensityUtil.getScreenHeight(getContext())-DensityUtil.getStatusBarHeight(getContext());
            progressDialog.getWindow().setAttributes(params);
        }
        // The message is reset on every call, so a dialog that already exists takes the text of
        // the new string resource.
        progressDialog.setMessage(getString(res));
        progressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public ActionBar getSupportActionBar() {
        FragmentActivity activity = getActivity();
        // Null when the host is not an AppCompatActivity or no activity is attached.
        if (activity instanceof AppCompatActivity) {
            return ((AppCompatActivity) activity).getSupportActionBar();
        }
        return null;
    }

    @NonNull
    @Override
    public CustomLifecycle getCustomLifecycle() {
        if (customLifecycle == null) {
            customLifecycle = new CustomLifecycle(this);
        }
        return customLifecycle;
    }

    /**
     * Default returns false, meaning the fragment does not consume the back press.
     */
    public boolean onBackPressed() {
        return false;
    }

    public @Nullable
    Toolbar getToolbar() {
        // Returns null unless the host activity implements OwnedToolbarProvider.
        if (getActivity() instanceof OwnedToolbarProvider) {
            return ((OwnedToolbarProvider) getActivity()).getOwnedToolBar();
        }

        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass opts into contributing options-menu items.
        setHasOptionsMenu(true);
        onStateChange(CustomLifecycle.Event.ON_CREATE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onStateChange(CustomLifecycle.Event.ON_VIEW_CREATED);
    }

    @Override
    public void onStart() {
        super.onStart();
        onStateChange(CustomLifecycle.Event.ON_START);
    }

    @Override
    public void onResume() {
        super.onResume();
        onStateChange(CustomLifecycle.Event.ON_RESUME);
    }

    @Override
    public void onPause() {
        onStateChange(CustomLifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        onStateChange(CustomLifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Views are unbound before ON_DESTROY_VIEW is dispatched, so observers of that event no
        // longer see bound fields.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        onStateChange(CustomLifecycle.Event.ON_DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        onStateChange(CustomLifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }


}
