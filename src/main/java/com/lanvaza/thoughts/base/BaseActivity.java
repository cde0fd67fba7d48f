/*
 * Inflates the data-binding layout that a subclass names through getLayoutId and keeps the binding
 * for subclasses, with an optional LoadViewModel holder released on destroy. It also offers a
 * helper that picks the status bar colour and icon mode from a small numeric theme code.
 */
package com.lanvaza.thoughts.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvaza.thoughts.R;
import com.lanvaza.utils.StatusBarUtils;

import app.base.LoadViewModel;

public abstract class BaseActivity<VB extends ViewDataBinding> extends AppCompatActivity {

    protected LoadViewModel holder;
    protected VB binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses must call super.onCreate before touching binding, since it is only assigned
        // here.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
    }

    protected abstract int getLayoutId();

    @Override
    protected void onDestroy() {
        if (holder != null) {
            holder.loading.removeOnPropertyChangedCallback(null);
        }
        super.onDestroy();
    }

    // Falls back to a translucent status bar when the requested theme can't be applied.
    protected void setStatusBarTheme(int theme) {
        boolean isThemeSet = false;
        // Themes 3 and 1 set their colour only when the dark-mode call reports success, and theme
        // 2 counts as applied regardless; any other code, for example 0, leaves isThemeSet false
        // and ends on the translucent colour.
        if (theme == 3) {
            isThemeSet = StatusBarUtils.setStatusBarDarkMode(this, true);
            if (isThemeSet) {
                StatusBarUtils.setStatusBarColor2(this, R.color.colorPrimaryGray);
            }
        } else if (theme == 2) {
            StatusBarUtils.setStatusBarDarkMode(this, false);
            StatusBarUtils.setStatusBarColor2(this, R.color.colorPrimaryBlack);
            isThemeSet = true;
        } else if (theme == 1) {
            isThemeSet = StatusBarUtils.setStatusBarDarkMode(this, true);
            if (isThemeSet) {
                StatusBarUtils.setStatusBarColor2(this, R.color.colorPrimaryWhite);
            }
        }

        if (!isThemeSet) {
            StatusBarUtils.setStatusBarColor2(this, R.color.colorPrimaryTranslucent);
        }
    }
}
