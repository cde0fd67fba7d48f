/*
 * Activity with a lazily built loading dialog that subclasses show and hide around slow work.
 */
package com.lanvaza.lanvaza.common;

import android.app.Dialog;

import com.lanvaza.todo.R;

public abstract class DetailActivity extends BaseActivity {
    protected Dialog progressDialog;

    /**
     * 显示加载
     */
    public void showLoading2() {
        if (progressDialog == null) {
            progressDialog = new Dialog(this, R.style.Theme_Lanvaza_Dialog_Progressbar_White);
            progressDialog.setContentView(R.layout.dialog_loading_indicator);
        }
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 隐藏加载
     */
    public void hideLoading2() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Nulled after dismissal, so the next showLoading2 builds a fresh dialog. A dialog
            // that exists but is hidden is kept.
            progressDialog = null;
        }
    }
}
