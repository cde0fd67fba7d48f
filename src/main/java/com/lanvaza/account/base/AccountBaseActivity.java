/*
 * Gives account screens a shared base activity. On create it applies a status bar theme chosen by
 * an overridable hook, registers itself with ActivityCollector and switches the app language to
 * the stored locale. On destroy it closes any open progress dialogs and unregisters. It also
 * supplies the AccountBaseView feedback methods: a lazily created loading dialog, a reusable
 * progress dialog and toasts for errors.
 */
package com.lanvaza.account.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.IntDef;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvaza.account.AccountFacade;
import com.lanvaza.account.R;
import com.lanvaza.account.tools.ActivityCollector;
import com.lanvaza.account.tools.LanguageUtil;
import com.lanvaza.utils.StatusBarUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AccountBaseActivity extends AppCompatActivity implements AccountBaseView {

    /**
     * Status bar theme ids accepted by setStatusBarTheme, with the themeType annotation checking
     * them at compile time.
     */
    protected static final int THEME_WHITE = 1;
    protected static final int THEME_BLACK = 2;
    protected static final int THEME_GRAY = 3;

    protected Dialog progressBarDialog;
    protected ProgressDialog progressDialog;

    @IntDef({THEME_WHITE, THEME_BLACK,THEME_GRAY})
    @Retention(RetentionPolicy.SOURCE)
    @interface themeType {
    }

    /**
     * Subclasses override this to choose a theme; onCreate reads it once, so a different value
     * later has no effect unless setStatusBarTheme is called again.
     */
    protected int getStatusBarThemeType(){
        return THEME_GRAY;
    }

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTheme(getStatusBarThemeType());
        ActivityCollector.addActivity(this);
        // The language switch uses the application context, so it changes app-wide resources, not
        // just this activity.
        LanguageUtil.switchLanguage(getApplicationContext(), AccountFacade.getPreference().getLocale());
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        // Closing the dialogs before super.onDestroy keeps them from outliving their window.
        dismissProgressBar();
        dismissProgressDialog();
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    protected void setStatusBarTheme(@themeType int themeId) {
        boolean show = false;
        // Gray and white set their color only when dark status-bar mode was applied; otherwise the
        // translucent color below is used.
        if (themeId == THEME_GRAY) {
            if (StatusBarUtils.setStatusBarDarkMode(this, true)) {
                show = true;
                StatusBarUtils.setStatusBarColor2(this, R.color.account_color_primary_gray);
            }
        } else if (themeId == THEME_BLACK) {
            // Black sets its color unconditionally, whatever dark mode returns.
            show = true;
            StatusBarUtils.setStatusBarDarkMode(this, false);
            StatusBarUtils.setStatusBarColor2(this, R.color.account_color_primary_black);
        } else if (themeId == THEME_WHITE) {
            if (StatusBarUtils.setStatusBarDarkMode(this, true)) {
                show = true;
                StatusBarUtils.setStatusBarColor2(this, R.color.account_color_primary_white);
            }
        }
        // This also covers any id outside the three constants.
        if (!show) {
            StatusBarUtils.setStatusBarColor2(this, R.color.account_color_primary_translucent);
        }
    }

    protected void setToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The navigation icon routes to onBackPressed, so it behaves like the system back
            // button.
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    @CallSuper
    @Override
    public void showProgressBar() {
        // The dialog is built on first use; after dismissProgressBar clears the field, the next
        // call builds a new one.
        if (progressBarDialog == null) {
            progressBarDialog = new Dialog(this, R.style.Theme_Account_Dialog_Progressbar);
            progressBarDialog.setContentView(R.layout.account_dialog_loading_indicator);
        }
        // Calling this repeatedly while the dialog is showing does nothing more.
        if (progressBarDialog != null && !progressBarDialog.isShowing()) {
            progressBarDialog.show();
        }
    }

    @CallSuper
    @Override
    public void dismissProgressBar() {
        if (progressBarDialog != null && progressBarDialog.isShowing()) {
            progressBarDialog.dismiss();
            // The reference is cleared only when the dialog was showing; a hidden dialog is kept
            // for reuse.
            progressBarDialog = null;
        }
    }

    @CallSuper
    @Override
    public void showErrorMessage(Throwable t) {
        // A null throwable or an empty message shows nothing.
        if (t != null
                && !StringUtils.isEmpty(t.getMessage()))
            ToastUtils.showToast(t.getMessage());
    }

    @CallSuper
    @Override
    public void showNetWorkErrorMessage() {
        ToastUtils.showToastRes(R.string.account_msg_network_error);
    }

    @CallSuper
    @Override
    public void showProgressDialog(int resId) {
        // One ProgressDialog is reused while showing, and its message is replaced on each call.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(getString(resId));
        progressDialog.show();
    }

    @CallSuper
    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
