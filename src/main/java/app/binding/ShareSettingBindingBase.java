/*
 * Exposes the share sheet's seven views as public final fields plus a bindable NodeShareViewModel.
 * It also offers static bind methods that attach a binding to an existing view. A concrete
 * subclass supplies the views through the constructor and implements setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.viewmodel.NodeShareViewModel;

import com.lanvaza.thoughts.R;

/**
 * Views of the share settings sheet, and its viewModel variable.
 */
public abstract class ShareSettingBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView emailButton;
    @NonNull
    public final TextView moreButton;
    @NonNull
    public final TextView tipsView;
    @NonNull
    public final LinearLayout containerView;
    @NonNull
    public final Switch shareSwitch;
    @NonNull
    public final TextView typeTv;
    @NonNull
    public final TextView wechatButton;

    @Bindable
    protected NodeShareViewModel viewModel;

    protected ShareSettingBindingBase(Object bindingComponent, View root, int localFieldCount, TextView emailButton, TextView moreButton, TextView tipsView, LinearLayout containerView, Switch shareSwitch, TextView typeTv, TextView wechatButton) {
        super(bindingComponent, root, localFieldCount);
        this.emailButton = emailButton;
        this.moreButton = moreButton;
        this.tipsView = tipsView;
        this.containerView = containerView;
        this.shareSwitch = shareSwitch;
        this.typeTv = typeTv;
        this.wechatButton = wechatButton;
    }

    public abstract void setViewModel(@Nullable NodeShareViewModel viewModel);

    @Nullable
    public NodeShareViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Uses the app-wide default component, which is null unless one was set through
     * DataBindingUtil.
     */
    @NonNull
    public static ShareSettingBindingBase bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShareSettingBindingBase bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells data binding which generated class to build for the view; the result
        // is cast to this base type.
        return (ShareSettingBindingBase) bind(component, view, R.layout.thoughts_dialog_bottom_share);
    }
}
