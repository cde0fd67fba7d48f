/*
 * Provides a base activity that applies a locale to its context and sets a status bar color before
 * content is created. It forwards each Android lifecycle callback to a CustomLifecycle that is
 * created lazily, and passes back presses to attached BaseCommonFragment instances first. It also
 * owns two reusable loading dialogs. Each dialog is created on its first show, kept while it is
 * hidden, dropped once it has been dismissed, and closed in onDestroy before the destroy events go
 * out.
 */
package com.lanvaza.util.widget.activity;

import com.lanvaza.util.widget.view.LoadingView;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import java.util.List;

import app.lifecycle.LifecycleProvider;
import app.util.DensityUtil;
import app.util.LocaleUtils;

import com.lanvaza.util.R;
import com.lanvaza.util.lifecycle.CustomLifecycle;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;
import com.lanvaza.util.widget.fragment.OwnedToolbarProvider;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.StatusBarUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;

public abstract class BaseCommonActivity extends AppCompatActivity implements LoadingView, LifecycleProvider, OwnedToolbarProvider {

    private static final String TAG = BaseCommonActivity.class.getSimpleName();

    /**
     * Values accepted by setStatusBarTheme; any other value falls back to the translucent color.
     */
    protected static final int THEME_WHITE = 1;
    protected static final int THEME_BLACK = 2;
    protected static final int THEME_GRAY = 3;

    protected ProgressDialog progressDialog;
    protected Dialog progressBarDialog;

    /**
     * Created only on the first getCustomLifecycle call; until then onLifecycleChange drops every
     * event, so observers attached later miss earlier events.
     */
    private CustomLifecycle customLifecycle;

    private void onLifecycleChange(CustomLifecycle.Event event) {
        if (customLifecycle != null) {
            customLifecycle.dispatchEvent(event);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the incoming context with the locale from LocaleUtils before the activity uses it,
        // so resources resolved through this activity follow that locale.
        super.attachBaseContext(LocaleUtils.createLocalizedContext(newBase, LocaleUtils.getCurrentLocale(newBase)));
    }

    @Override
    public void dismissProgressBar() {
        if (progressBarDialog != null && isDialogSafeToDismiss(progressBarDialog)) {
            progressBarDialog.dismiss();
            // Clearing the field makes the next showProgressBar build a new dialog; a dialog that
            // was not showing keeps its reference and is reused.
            progressBarDialog = null;
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && isDialogSafeToDismiss(progressDialog)) {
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

    /**
     * Status bar theme type, {@link #THEME_WHITE}, {@link #THEME_BLACK}, {@link #THEME_GRAY}.
     * Default type is {@link #THEME_GRAY}.
     *
     * @return status bar theme type.
     */
    protected int getStatusBarThemeType() {
        return THEME_GRAY;
    }

    /**
     * Determine if the dialog is safe to be dismissed.
     */
    protected final boolean isDialogSafeToDismiss(Dialog dialog) {
        if (dialog == null) return false;

        // A hidden dialog is reported as not dismissable, so the dismiss methods leave both the
        // dialog and its field as they are.
        if (!dialog.isShowing()) return false;

        // A dialog attached to a finishing or destroyed activity is not dismissed.
        Context dialogContext = dialog.getContext();
        if (dialogContext instanceof Activity
                && (((Activity) dialogContext).isFinishing() || ((Activity) dialogContext).isDestroyed())) {
            return false;
        }

        return true;
    }

    @Override
    public abstract Toolbar getOwnedToolBar();

    @Override
    public void onBackPressed() {
        boolean isHandled = false;
        // Fragments are asked in the manager's order, and the loop stops at the first
        // BaseCommonFragment that returns true; other fragment types are skipped, and the default
        // back handling runs only if none consumes the press.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseCommonFragment) {
                isHandled = ((BaseCommonFragment) fragment).onBackPressed();
            }
            if (isHandled) break;
        }

        if (!isHandled) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the status bar is styled before the framework builds the
        // window content; subclasses choose the theme by overriding getStatusBarThemeType.
        setStatusBarTheme(getStatusBarThemeType());
        super.onCreate(savedInstanceState);
        onLifecycleChange(CustomLifecycle.Event.ON_CREATE);
        // ON_VIEW_CREATED follows ON_CREATE directly because an activity has no separate
        // view-created callback.
        onLifecycleChange(CustomLifecycle.Event.ON_VIEW_CREATED);
    }

    @Override
    protected void onDestroy() {
        // Dialogs are closed before the destroy events and before super, while the window they
        // belong to still exists.
        dismissProgressBar();
        dismissProgressDialog();
        onLifecycleChange(CustomLifecycle.Event.ON_DESTROY_VIEW);
        onLifecycleChange(CustomLifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Leaving events are dispatched before super and entering events after it, so observers
        // see platform state that matches each event.
        onLifecycleChange(CustomLifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onLifecycleChange(CustomLifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onStart() {
        // A failure in super.onStart or in an observer is logged and swallowed; if super throws,
        // ON_START is not dispatched.
        try {
            super.onStart();
            onLifecycleChange(CustomLifecycle.Event.ON_START);
        } catch (Exception e) {
            LogUtils.error(TAG, e.getMessage(), e);
        }
    }

    @Override
    protected void onStop() {
        onLifecycleChange(CustomLifecycle.Event.ON_STOP);
        super.onStop();
    }

    protected void setStatusBarTheme(int statusBarTheme) {
        boolean isSetStatusBarSuccess = false;

        // Gray and white count as set only when setStatusBarDarkMode returns true, while black
        // counts as set whatever that call returns. For example, gray with a false result skips
        // all three branches and ends with the translucent color, as does an unknown value such as
        // 5.
        if (statusBarTheme == THEME_GRAY && StatusBarUtils.setStatusBarDarkMode(this, true)) {
            isSetStatusBarSuccess = true;
            StatusBarUtils.setStatusBarColor2(this, R.color.tb_color_primary_gray);
        } else if (statusBarTheme == THEME_BLACK) {
            StatusBarUtils.setStatusBarDarkMode(this, false);
            isSetStatusBarSuccess = true;
            StatusBarUtils.setStatusBarColor2(this, R.color.tb_color_primary_black);
        } else if (statusBarTheme == THEME_WHITE && StatusBarUtils.setStatusBarDarkMode(this, true)) {
            isSetStatusBarSuccess = true;
            StatusBarUtils.setStatusBarColor2(this, R.color.tb_color_primary_white);
        }

        if (!isSetStatusBarSuccess) {
            StatusBarUtils.setStatusBarColor2(this, R.color.tb_color_primary_translucent);
        }
    }

    protected void setToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            // Titles are cleared on both the toolbar and the action bar so no default title shows;
            // the navigation icon routes through onBackPressed so fragments can consume it.
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle("");
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    @Override
    public void showErrorMessage(Throwable throwable) {
        // A null throwable, or a message that ValidationUtils.isEmpty reports as empty, produces
        // no toast.
        if (throwable != null && !ValidationUtils.isEmpty(throwable.getMessage())) {
            ToastUtils.showToast(throwable.getMessage());
        }
    }

    public void showNetWorkErrorMessage() {
        ToastUtils.showToastRes(R.string.msg_network_error);
    }

    @Override
    public void showProgressBar() {
        if (progressBarDialog == null) {
            progressBarDialog = new Dialog(this, R.style.Theme_Lanvaza_Dialog_Progressbar);
            progressBarDialog.setContentView(R.layout.dialog_loading_indicator);

            Window progressBarWindow = progressBarDialog.getWindow();
            if (progressBarWindow != null) {
                WindowManager.LayoutParams params = progressBarWindow.getAttributes();
                // The window height is the screen height minus the status bar height; for example,
                // 2340 and 80 give 2260.
                params.height = DensityUtil.getScreenHeight(this) - DensityUtil.getStatusBarHeight(this);
                progressBarWindow.setAttributes(params);
            }
        }

        if (progressBarDialog != null && !progressBarDialog.isShowing()) {
            progressBarDialog.show();
        }
    }

    @Override
    public void showProgressDialog(int textResId) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            Window progressDialogWindow = progressDialog.getWindow();
            if (progressDialogWindow != null) {
                WindowManager.LayoutParams params = progressDialogWindow.getAttributes();
                params.height = DensityUtil.getScreenHeight(this) - DensityUtil.getStatusBarHeight(this);
                progressDialogWindow.setAttributes(params);
            }
        }
        // The message is replaced on every call, so a reused dialog shows the latest text.
        progressDialog.setMessage(getString(textResId));
        progressDialog.show();
    }
}
