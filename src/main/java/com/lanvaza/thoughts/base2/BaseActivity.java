/*
 * Gives subclasses a data-binding layout, a view model of a class they choose, a lazily built
 * loading dialog and a toolbar wired to back navigation. onCreate sets dark status bar mode and
 * inflates the layout, and the view model is only fetched in onStart. Subclasses therefore cannot
 * use viewModel during onCreate. showProgressDialog and dismissProgressDialog share the
 * progressDialog field, so each show after a dismiss builds a fresh dialog.
 */
package com.lanvaza.thoughts.base2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

import com.lanvaza.thoughts.R;
import com.lanvaza.utils.StatusBarUtils;

import click.NavigationClickListener;
import com.lanvaza.thoughts.base2.BaseViewModel;

public abstract class BaseActivity<VB extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {

    protected VB binding;
    protected VM viewModel;
    protected Dialog progressDialog;

    protected abstract int getLayoutId();

    protected abstract Class<VM> getViewModelClass();

    public void showProgressDialog() {
        if (progressDialog == null) {
            // The dialog is created on first use with the progress theme and loading layout.
            progressDialog = new Dialog(this, R.style.Theme_Thoughts_Dialog_Progressbar);
            progressDialog.setContentView(R.layout.dialog_loading_indicator);
        }
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar mode is set before the content view is inflated.
        StatusBarUtils.setStatusBarDarkMode(this, true);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getViewModelClass() != null) {
            // ViewModelProviders scopes the instance to this activity, so repeated onStart calls
            // and configuration changes get the same view model; a null class leaves viewModel
            // null.
            viewModel = ViewModelProviders.of(this).get(getViewModelClass());
        }
    }


    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Clearing the reference makes the next showProgressDialog create a new dialog.
            progressDialog = null;
        }
    }

    protected void setToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The toolbar's navigation icon is routed to onBackPressed, so subclasses overriding
            // back handling also change the up arrow.
            toolbar.setNavigationOnClickListener(new NavigationClickListener() {
                @Override
                public void onViewClick(View view) {
                    onBackPressed();
                }
            });
            // getSupportActionBar is non-null here because setSupportActionBar was just called
            // with a non-null toolbar.
            ActionBar actionBar = getSupportActionBar();
            //noinspection ConstantConditions
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
