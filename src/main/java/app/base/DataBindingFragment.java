/*
 * Base fragment that inflates the data-binding layout a subclass names, runs initViews on it, and
 * returns its root as the fragment view. A LoadViewModel can be attached with bindViewModel. One
 * shared callback watches the model's loading flag and forwards each change to onLoadingChanged.
 * By default that shows or hides a progress dialog, which is created lazily. onDestroy detaches
 * the callback and dismisses the dialog. Helpers cover typed view lookup and setting a toolbar as
 * the activity's action bar with a back-press navigation button.
 */
package app.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.lanvaza.thoughts.R;
import app.util.DensityUtil;

import click.NavigationClickListener;

public abstract class DataBindingFragment<VB extends ViewDataBinding> extends Fragment {
  protected VB binding;
  private LoadViewModel viewModel;
  protected ProgressDialog progressDialog;
  /**
   * Created once on the first bindViewModel and reused for later calls; onDestroy removes it only
   * from the model stored last.
   */
  private LoadingObserver viewModelObserver;

  abstract protected int getLayoutId();

  protected void initViews() {
  }

  protected void onLoadingChanged(boolean isLoading) {
    if (isLoading) {
      showProgressDialog(R.string.wait);
    } else {
      dismissProgressDialog();
    }
  }

  public void showProgressDialog(int resId) {
    if (progressDialog == null) {
      // The dialog is built on the first call and kept; later calls only replace its message and
      // show it again.
      progressDialog = new ProgressDialog(getActivity());
      if (progressDialog.getWindow() != null) {
        WindowManager.LayoutParams wl = progressDialog.getWindow().getAttributes();
        // Makes the dialog window as tall as the screen minus the status bar, e.g. heights 1920
        // and 63 give 1857.
        wl.height = DensityUtil.getScreenHeight(getContext()) - DensityUtil.getStatusBarHeight(getContext());
        progressDialog.getWindow().setAttributes(wl);
      }
    }
    progressDialog.setMessage(getString(resId));
    progressDialog.show();
  }

  public void dismissProgressDialog() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
    // Runs after binding is assigned, so subclasses can read binding inside initViews.
    initViews();
    return binding.getRoot();
  }

  @Override
  public void onDestroy() {
    // Detaching stops later loading changes from calling back into this destroyed fragment.
    if (viewModel != null) {
      viewModel.loading.removeOnPropertyChangedCallback(viewModelObserver);
    }
    dismissProgressDialog();
    super.onDestroy();
  }

  public void bindViewModel(LoadViewModel viewModel) {
    // A null model is ignored and any model bound earlier stays in place.
    if (viewModel == null) {
      return;
    }
    this.viewModel = viewModel;
    if (viewModelObserver == null) {
      viewModelObserver = new LoadingObserver();
    }
    this.viewModel.loading.addOnPropertyChangedCallback(viewModelObserver);
  }

  @SuppressWarnings("unchecked")
  protected <T> T findView(View rootView, int viewId) {
    return (T) rootView.findViewById(viewId);
  }

  protected void setToolbar(Toolbar toolbar) {
    if (toolbar == null) {
      return;
    }
    // The host must be an AppCompatActivity, or this cast throws.
    AppCompatActivity activity = (AppCompatActivity) getActivity();
    activity.setSupportActionBar(toolbar);
    toolbar.setNavigationOnClickListener(new NavigationClickListener() {
      @Override
      public void onViewClick(View v) {
        getActivity().onBackPressed();
      }
    });

    ActionBar actionBar = activity.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setHomeButtonEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

  private class LoadingObserver extends Observable.OnPropertyChangedCallback {
    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
      // Reads the current value from the bound model rather than from sender, so it always
      // reflects the latest state.
      onLoadingChanged(viewModel.loading.get());
    }
  }
}
